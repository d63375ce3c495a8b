/*
 * Shows three radial game pads and mirrors a physical controller's input onto them, along with
 * text for the last key, the device name and the battery status. onViewCreated builds the pads,
 * positions them, and attaches them together with the text views. onResume subscribes to pad
 * events and registers with MainActivity to receive raw key and motion events, and onPause undoes
 * both. Key events press or release the matching button on all three pads, while motion events are
 * split into hat, stick and trigger axes and forwarded to the left or right pad.
 */
package com.pelreno.radialgamepad

import android.hardware.BatteryState
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.pelreno.radialgamepad.library.RadialGamePad
import com.pelreno.radialgamepad.library.event.Event

import io.reactivex.disposables.CompositeDisposable

open class FragmentXB : Fragment(), MainActivity.OnKeyActionListener {

    /**
     * The three pads are assigned in initGamepad and must exist before onViewCreated sets their
     * gravity or initViews adds them to containers; reading them earlier throws because they are
     * lateinit.
     */
    lateinit var centerPad: RadialGamePad
    lateinit var leftPad: RadialGamePad
    lateinit var rightPad: RadialGamePad
    /**
     * Holds the pad event subscriptions that live from onResume until onPause.
     */
    private val compositeDisposable = CompositeDisposable()
    lateinit var tvDevice: TextView
    lateinit var tvKey: TextView
    lateinit var tvBattery: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_xbox_pad, container, false)
    }

    /**
     * Open so a subclass can use other configurations; any override must assign all three pads,
     * because onViewCreated uses each one right after this call.
     */
    open fun initGamepad() {
        val padTextSize = 8f
        leftPad = RadialGamePad(TestPadConfigs.GB_LEFT, padTextSize, requireContext())
        centerPad = RadialGamePad(TestPadConfigs.GB_CENTER, padTextSize, requireContext())
        rightPad = RadialGamePad(TestPadConfigs.GB_RIGHT, padTextSize, requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: the pads are built, then their gravity is set, then initViews adds them
        // to the layout.
        initGamepad()
        leftPad.setGravityX(-1.0f)
        leftPad.setGravityY(1.0f)
        centerPad.setGravityX(0.0f)
        centerPad.setGravityY(-0.8f)
        rightPad.setGravityX(1.0f)
        rightPad.setGravityY(1.0f)
        initViews(view)
    }

    fun initViews(view: View) {
        view.findViewById<FrameLayout>(R.id.leftcontainer).addView(leftPad)
        view.findViewById<FrameLayout>(R.id.centerContainer).addView(centerPad)
        view.findViewById<FrameLayout>(R.id.rightcontainer).addView(rightPad)
        tvDevice = view.findViewById(R.id.tvContent)
        tvKey = view.findViewById(R.id.tvKeyContent)
        tvBattery = view.findViewById(R.id.tvBattery)
        // Placeholder values shown until the first input event arrives.
        refreshDeviceContent("_")
        // BatteryState and InputDevice battery status exist only from Android 12 (S), so older
        // devices hide the battery line. Passing -1 matches no handled status and shows the
        // unknown label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            refreshBatteryContent(-1)
        } else {
            tvBattery.isVisible = false
        }
        tvKey.text = getString(R.string.key_name, "_", "_")
    }


    override fun onResume() {
        super.onResume()

        // Each resume adds fresh subscriptions, and onPause clears them, so events are not handled
        // twice after a pause and resume. The fragment also registers itself as MainActivity's
        // input listener here.
        compositeDisposable.add(leftPad.events().subscribe { handleEvent(it) })
        compositeDisposable.add(centerPad.events().subscribe { handleEvent(it) })
        compositeDisposable.add(rightPad.events().subscribe { handleEvent(it) })
        (activity as? MainActivity)?.setOnKeyActionListener(this)
    }

    private fun handleEvent(event: Event) {
        Log.d("GamePad Event", "Event received $event")
    }

    private fun refreshKeyContent(keyCode: Int) {
        tvKey.text = getString(
            R.string.key_name,
            KeyEventUtils.keyCodeToString(keyCode), "" + keyCode
        )
    }

    private fun refreshDeviceContent(deviceName: String) {
        tvDevice.text = getString(R.string.device_name, deviceName)
    }

    /**
     * Maps an input device battery status to a label. Any value outside the four handled statuses,
     * such as -1, falls through to the unknown string.
     */
    private fun refreshBatteryContent(batteryState: Int) {
        val stateStr = when (batteryState) {
            BatteryState.STATUS_CHARGING -> getString(R.string.battery_charging)
            BatteryState.STATUS_DISCHARGING -> getString(R.string.battery_dis_charging)
            BatteryState.STATUS_NOT_CHARGING -> getString(R.string.battery_not_charging)
            BatteryState.STATUS_FULL -> getString(R.string.battery_full)
            else -> getString(R.string.battery_unknown)
        }
        tvBattery.text = getString(R.string.device_battery, stateStr)
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the subscriptions but keeps the container usable, so onResume can add
        // to it again; dispose() would make later additions be disposed at once. Detaching the
        // listener makes MainActivity fall back to default dispatch.
        compositeDisposable.clear()
        (activity as? MainActivity)?.setOnKeyActionListener(null)
    }

    /**
     * MainActivity calls this for every key except back. The pressed flag is true only for
     * ACTION_DOWN, so ACTION_UP, ACTION_MULTIPLE and a null event all release the button. Every
     * pad gets the same key code. Returning true tells MainActivity the event is consumed.
     */
    override fun onKeyAction(keyCode: Int, event: KeyEvent?): Boolean {
        refreshKeyContent(keyCode)
        event?.device?.name?.let { refreshDeviceContent(it) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            event?.device?.batteryState?.status?.let { refreshBatteryContent(it) }
        }
        leftPad.simulateKeyEvent(keyCode, event?.action == KeyEvent.ACTION_DOWN)
        centerPad.simulateKeyEvent(keyCode, event?.action == KeyEvent.ACTION_DOWN)
        rightPad.simulateKeyEvent(keyCode, event?.action == KeyEvent.ACTION_DOWN)
        return true
    }

    /**
     * Every generic motion event re-sends the d-pad, both sticks and both triggers, so the pads
     * follow the full controller state even when only one axis changed.
     */
    override fun onKeyAction(event: MotionEvent?): Boolean {
        event?.let { refreshKeyContent(KeyEventUtils.getKeyCodeByMotionEvent(it)) }
        event?.device?.name?.let { refreshDeviceContent(it) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            event?.device?.batteryState?.status?.let { refreshBatteryContent(it) }
        }
        handleDpad(event)
        handleSticks(event)
        handleTrigger(event)
        return true
    }

    /**
     * The hat axes report the d-pad as values from -1 to 1 on each axis, and they go to the left
     * pad under DPAD_XB.
     */
    private fun handleDpad(event: MotionEvent?) {
        event?.let {
            val x = it.getAxisValue(MotionEvent.AXIS_HAT_X)
            val y = it.getAxisValue(MotionEvent.AXIS_HAT_Y)
            leftPad.simulateMotionEvent(
                TestPadConfigs.DPAD_XB,
                x,
                y
            )
        }
    }

    private fun handleSticks(event: MotionEvent?) {
        event?.let {
            val leftX = it.getAxisValue(MotionEvent.AXIS_X)
            val leftY = it.getAxisValue(MotionEvent.AXIS_Y)
            leftPad.simulateMotionEvent(
                KeyEvent.KEYCODE_BUTTON_THUMBL,
                leftX,
                leftY
            )
            // The right stick is read from AXIS_Z and AXIS_RZ.
            val rightX = it.getAxisValue(MotionEvent.AXIS_Z)
            val rightY = it.getAxisValue(MotionEvent.AXIS_RZ)
            rightPad.simulateMotionEvent(
                KeyEvent.KEYCODE_BUTTON_THUMBR,
                rightX,
                rightY
            )
        }
    }

    private fun handleTrigger(event: MotionEvent?) {
        event?.let {
            val l2 = it.getAxisValue(MotionEvent.AXIS_LTRIGGER)
            val bl2 = it.getAxisValue(MotionEvent.AXIS_BRAKE)

            val r2 = it.getAxisValue(MotionEvent.AXIS_RTRIGGER)
            val gr2 = it.getAxisValue(MotionEvent.AXIS_GAS)

            // A trigger counts as pressed when either of its two axes is above 0.2. For example,
            // LTRIGGER 0.1 with BRAKE 0.5 presses L2, while 0.1 on both releases it.
            leftPad.simulateKeyEvent(KeyEvent.KEYCODE_BUTTON_L2, l2 > 0.2f || bl2 > 0.2f)
            rightPad.simulateKeyEvent(KeyEvent.KEYCODE_BUTTON_R2, r2 > 0.2 || gr2 > 0.2f)
        }

    }


}
