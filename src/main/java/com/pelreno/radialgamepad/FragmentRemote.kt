package com.pelreno.radialgamepad

import com.pelreno.radialgamepad.library.RadialGamePad

/**
 * Overrides only initGamepad, so view creation and pad placement come from FragmentXB.
 */
class FragmentRemote :FragmentXB(){
    override fun initGamepad() {
        val leftPadConfig =
            RadialGamePad(TestPadConfigs.REMOTE_LEFT, 8f, requireContext())
        leftPad = leftPadConfig
        val centerPadConfig =
            RadialGamePad(TestPadConfigs.REMOTE_CENTER, 8f, requireContext())
        centerPad = centerPadConfig
        val rightPadConfig =
            RadialGamePad(TestPadConfigs.REMOTE_RIGHT, 8f, requireContext())
        rightPad = rightPadConfig
    }


}
