/*
 * Shows the PSX-style gamepad screen. It inflates its own layout, builds three radial pads from
 * the PSX configurations, sets each pad's gravity, and then hands the view to the inherited setup.
 */
package com.pelreno.radialgamepad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelreno.radialgamepad.library.RadialGamePad

class FragmentPSX : FragmentXB() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_psx_pad, container, false)
    }

    override fun initGamepad() {
        leftPad = RadialGamePad(TestPadConfigs.PSX_LEFT, 8f, requireContext())
        centerPad = RadialGamePad(TestPadConfigs.PSX_CENTER, 8f, requireContext())
        rightPad = RadialGamePad(TestPadConfigs.PSX_RIGHT, 8f, requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must come before the gravity calls, because it assigns the three pads that those calls
        // act on.
        initGamepad()
        leftPad.setGravityX(-0.9f)
        leftPad.setGravityY(0.85f)
        centerPad.setGravityX(0f)
        centerPad.setGravityY(-0.2f)
        rightPad.setGravityX(0.9f)
        rightPad.setGravityY(1.0f)
        initViews(view)
    }
}
