/*
 * Hosts the bottom-navigation screens in a full-screen, edge-to-edge window and relays controller
 * input to whichever fragment has registered as OnKeyActionListener. Key and generic motion events
 * go to that listener first and fall back to default dispatch when none is set. The back key is
 * the exception and always takes the default path. onCreate also wires the privacy and close
 * buttons and runs a launch counter that decides when to ask for an in-app review.
 */
package com.pelreno.radialgamepad

import android.content.Context
import android.content.Intent
import android.hardware.input.InputManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.common.basesdk.base.Utils
import com.common.basesdk.report.ReportManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task

class MainActivity : AppCompatActivity(), InputManager.InputDeviceListener {
    private lateinit var inputManager: InputManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersionFull(window)
        setContentView(R.layout.activity_main)
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        val navController = findNavController(R.id.nav_host_fragment)
        navView.setupWithNavController(navController)
        inputManager = getSystemService(Context.INPUT_SERVICE) as InputManager

        //隐私政策
        findViewById<ImageView>(R.id.ivPrivacy).setOnClickListener {
            val uriUrl =
                Uri.parse("https://policy.example/normalPolicy.html")
            val launchBrowser = Intent(Intent.ACTION_VIEW, uriUrl)
            try {
                // When no app can handle ACTION_VIEW, startActivity throws; the catch reports an
                // event instead of letting the activity crash.
                startActivity(launchBrowser)
            } catch (e: Exception) {
                ReportManager.reportEvent("no_ACTION_VIEW");
            }

        }
        //关闭
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

        initRate();
    }

    //app确认评分
    private fun initRate() {
        // The review is skipped while the flag is set or the counter is below 1, and the counter
        // is increased instead. On the first launch the counter is 0 and becomes 1; on the second
        // launch it is 1 and the flag is unset, so beginRate runs. If the request fails, the flag
        // stays unset and each later launch tries again.
        val openAppTimes = Utils.getInt(this, "open_app_times");
        if (Utils.getBoolean(this, "is_show_app_rate") || openAppTimes < 1
        ) {
            Utils.putInt(this, "open_app_times", openAppTimes + 1);
        } else {
            beginRate();
        }
    }

    private fun beginRate() {
        try {
            // Exceptions thrown while creating the manager or starting the request are swallowed,
            // so they do not stop onCreate.
            val manager = ReviewManagerFactory.create(this)
            //使用request方法来查询评论信息，返回任务.
            val request: Task<ReviewInfo> = manager.requestReviewFlow()

            //用addOnCompleteListener监听结果
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // 获取ReviewInfo对象
                    val reviewInfo: ReviewInfo = task.result
                    val flow = manager.launchReviewFlow(this, reviewInfo)

                    //任务完成也要监听
                    flow.addOnCompleteListener {
                        if (it.isSuccessful) {
                            ReportManager.reportEvent("rate_success")
                        }
                        ReportManager.reportEvent("rate_end")
                    }
                    // The flag is set as soon as the flow is launched, before its outcome is
                    // known, so the review is not requested again whether or not rate_success is
                    // reported.
                    Utils.putBoolean(this, "is_show_app_rate", true);
                } else {
                    //返回失败就代表出错了
                    ReportManager.reportEvent("rate_error")
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Converts motor strengths to milliseconds, so 0.5 and 0.8 give [500, 800]. In a waveform the
     * first entry is an off period and the second an on period, so this waits 500 ms and then
     * vibrates for 800 ms; -1 means no repeat. Nothing happens when the device is null.
     */
    private fun vibrateController(device: InputDevice?, leftMotor: Float, rightMotor: Float) {
        if (device?.vibrator != null) {
            val vibrator = device.vibrator
            val pattern = longArrayOf((leftMotor * 1000).toLong(), (rightMotor * 1000).toLong())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
            } else {
                vibrator.vibrate(pattern, -1)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A null handler delivers callbacks on the calling thread's looper, here the main thread.
        // onPause unregisters the listener so callbacks stop while the activity is paused.
        inputManager.registerInputDeviceListener(this, null)
    }

    override fun onPause() {
        super.onPause()
        inputManager.unregisterInputDeviceListener(this)
    }

    /**
     * The three device callbacks are required by InputDeviceListener and do nothing.
     */
    override fun onInputDeviceAdded(deviceId: Int) {
    }

    override fun onInputDeviceChanged(deviceId: Int) {
    }

    override fun onInputDeviceRemoved(deviceId: Int) {
    }

    /**
     * Back is always dispatched normally so navigation and finishing keep working. Other keys go
     * to the listener, with code 0 when the event is null. If no listener is set, the ?. yields
     * null and the Elvis falls through to default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event)
        }
        return onKeyActionListener?.onKeyAction(event?.keyCode ?: 0, event)
            ?: super.dispatchKeyEvent(event)
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        // Joystick and other generic motion follow the same routing; while a listener is set its
        // result is returned and default handling is skipped.
        return onKeyActionListener?.onKeyAction(event) ?: super.dispatchGenericMotionEvent(event)
    }

    /**
     * A fragment sets this in onResume and clears it in onPause; the single field means at most
     * one listener receives input at a time.
     */
    private var onKeyActionListener: OnKeyActionListener? = null
    fun setOnKeyActionListener(onKeyActionListener: OnKeyActionListener?) {
        this.onKeyActionListener = onKeyActionListener
    }

    /**
     * There are two overloads, one for key events with the code passed separately and one for
     * motion events. Their return value becomes the dispatch result.
     */
    interface OnKeyActionListener {
        fun onKeyAction(keyCode: Int, event: KeyEvent?): Boolean
        fun onKeyAction(event: MotionEvent?): Boolean
    }

    /**
     * 沉浸式全面屏
     */
    private fun immersionFull(window: Window) {
        //隐藏状态栏
        hideSystemBars(window)
        useSpecialScreen(window)
    }

    /**
     * 隐藏状态栏
     */
    private fun hideSystemBars(window: Window) {
        // Make content extend under system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Hide system bars
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // The bars stay hidden but reappear briefly on a swipe from the screen edge.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * 适配异型屏
     */
    private fun useSpecialScreen(window: Window) {
        // Display cutout modes exist only from Android 9 (P). SHORT_EDGES lets the window extend
        // into a cutout on the short edges, and reassigning window.attributes applies the change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }
}
