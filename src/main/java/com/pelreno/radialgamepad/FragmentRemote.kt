/*
 * Keeps FragmentXB's layout and setup, but builds its three pads from the remote-control
 * configurations, each with the value 8f.
 */
package com.pelreno.radialgamepad

import com.pelreno.radialgamepad.library.RadialGamePad

class FragmentRemote :FragmentXB(){
    override fun initGamepad() {
        leftPad = RadialGamePad(TestPadConfigs.REMOTE_LEFT, 8f, requireContext())
        centerPad = RadialGamePad(TestPadConfigs.REMOTE_CENTER, 8f, requireContext())
        rightPad = RadialGamePad(TestPadConfigs.REMOTE_RIGHT, 8f, requireContext())
    }


}
