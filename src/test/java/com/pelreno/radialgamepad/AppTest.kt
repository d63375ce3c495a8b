package com.pelreno.radialgamepad

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.common.basesdk.base.Utils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelreno.radialgamepad.ad.BaseAdLoader
import com.pelreno.radialgamepad.library.RadialGamePad
import com.pelreno.radialgamepad.library.config.CrossConfig
import com.pelreno.radialgamepad.library.config.PrimaryDialConfig
import com.pelreno.radialgamepad.library.config.RadialGamePadConfig
import com.pelreno.radialgamepad.library.config.SecondaryDialConfig
import com.pelreno.radialgamepad.library.event.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun shownTab(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.single() as FragmentXB

    private fun record(pad: RadialGamePad) = ArrayList<Event>().also { list -> pad.events().subscribe { list += it } }

    private fun reported(name: String) = ShadowLog.getLogsForTag("ReportManager").any { it.msg == name }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    private fun controller(vararg axes: Pair<Int, Float>): MotionEvent {
        val coords = MotionEvent.PointerCoords().apply { axes.forEach { (axis, value) -> setAxisValue(axis, value) } }
        val properties = MotionEvent.PointerProperties().apply { id = 0 }
        return MotionEvent.obtain(
            0, 0, MotionEvent.ACTION_MOVE, 1, arrayOf(properties), arrayOf(coords),
            0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_JOYSTICK, 0,
        )
    }

    private fun drawn(view: View) =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    fun startShowsXboxTabFullScreenAndStartsAppOpenAds() {
        val activity = launch()
        assertEquals(R.id.navigation_xbox, activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
        assertEquals(FragmentXB::class.java, shownTab(activity).javaClass)
        assertEquals(
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
            activity.window.attributes.layoutInDisplayCutoutMode,
        )
        assertTrue((ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount > 0)
    }

    @Test
    fun eachTabOpensWithItsPadsInTheirContainersAndPlaceholders() {
        val activity = launch()
        val navView = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        for ((item, type) in listOf(
            R.id.navigation_psx to FragmentPSX::class.java,
            R.id.navigation_remote to FragmentRemote::class.java,
            R.id.navigation_xbox to FragmentXB::class.java,
        )) {
            navView.selectedItemId = item
            shadowOf(Looper.getMainLooper()).idle()
            val tab = shownTab(activity)
            assertEquals(type, tab.javaClass)
            assertEquals(R.id.leftcontainer, (tab.leftPad.parent as View).id)
            assertEquals(R.id.centerContainer, (tab.centerPad.parent as View).id)
            assertEquals(R.id.rightcontainer, (tab.rightPad.parent as View).id)
            assertTrue(tab.leftPad.width > 0)
            val view = tab.requireView()
            assertEquals("Device: _", view.findViewById<TextView>(R.id.tvContent).text.toString())
            assertEquals("Key: _ (_)", view.findViewById<TextView>(R.id.tvKeyContent).text.toString())
            assertEquals("Battery: unknown", view.findViewById<TextView>(R.id.tvBattery).text.toString())
        }
    }

    @Test
    fun controllerKeyShowsItsNameAndPressesThenReleasesItsButton() {
        val activity = launch()
        val tab = shownTab(activity)
        val right = record(tab.rightPad)
        val left = record(tab.leftPad)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A))
        assertEquals("Key: KEYCODE_BUTTON_A (96)", tab.tvKey.text.toString())
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A))
        assertEquals(listOf(Event.Button(96, KeyEvent.ACTION_DOWN), Event.Button(96, KeyEvent.ACTION_UP)), right)
        assertEquals(emptyList<Event>(), left)

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun controllerMotionShowsItsKeyAndMovesCrossSticksAndTriggers() {
        val activity = launch()
        val tab = shownTab(activity)
        val left = record(tab.leftPad)
        val right = record(tab.rightPad)
        activity.dispatchGenericMotionEvent(controller(MotionEvent.AXIS_HAT_X to -1f))
        assertEquals("Key: KEYCODE_DPAD_LEFT (21)", tab.tvKey.text.toString())
        assertEquals(listOf(Event.Direction(TestPadConfigs.DPAD_XB, -1f, 0f)), left)

        activity.dispatchGenericMotionEvent(controller(MotionEvent.AXIS_Z to 1f, MotionEvent.AXIS_RTRIGGER to 0.5f))
        assertEquals("Key: KEYCODE_BUTTON_THUMBR (107)", tab.tvKey.text.toString())
        assertEquals(listOf(Event.Direction(KeyEvent.KEYCODE_BUTTON_THUMBR, 1f, 0f), Event.Button(KeyEvent.KEYCODE_BUTTON_R2, KeyEvent.ACTION_DOWN)), right)
        assertEquals(Event.Direction(TestPadConfigs.DPAD_XB, 0f, 0f), left.last())
    }

    @Test
    fun touchOnPadsEmitsEventsThatTheTabLogs() {
        val tab = shownTab(launch())
        val right = record(tab.rightPad)
        val pad = tab.rightPad
        button@ for (y in 0 until pad.height step 4) for (x in 0 until pad.width step 4) {
            touch(pad, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat())
            touch(pad, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat())
            if (right.isNotEmpty()) break@button
        }
        val key = (right.first() as Event.Button).id
        assertEquals(listOf(Event.Button(key, KeyEvent.ACTION_DOWN), Event.Button(key, KeyEvent.ACTION_UP)), right)

        val left = record(tab.leftPad)
        stick@ for (y in 0 until tab.leftPad.height step 4) for (x in 0 until tab.leftPad.width step 4) {
            touch(tab.leftPad, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat())
            if (left.any { it is Event.Direction && it.id == KeyEvent.KEYCODE_BUTTON_THUMBL }) {
                touch(tab.leftPad, MotionEvent.ACTION_MOVE, x + 1000f, y.toFloat())
                assertTrue((left.last() as Event.Direction).xAxis > 0.9f)
                touch(tab.leftPad, MotionEvent.ACTION_UP, x + 1000f, y.toFloat())
                break@stick
            }
            touch(tab.leftPad, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat())
        }
        assertEquals(Event.Direction(KeyEvent.KEYCODE_BUTTON_THUMBL, 0f, 0f), left.last())
        assertTrue(ShadowLog.getLogsForTag("GamePad Event").any { it.msg.contains("Direction") })
    }

    @Test
    fun simulatedInputRedrawsThePadOnlyForIdsItHolds() {
        val pad = shownTab(launch()).rightPad
        val before = drawn(pad)
        pad.simulateKeyEvent(KeyEvent.KEYCODE_BUTTON_L1, true)
        pad.simulateMotionEvent(TestPadConfigs.DPAD_XB, 1f, 0f)
        assertTrue(before.sameAs(drawn(pad)))
        pad.simulateKeyEvent(KeyEvent.KEYCODE_BUTTON_A, true)
        val pressed = drawn(pad)
        assertFalse(before.sameAs(pressed))
        pad.simulateMotionEvent(KeyEvent.KEYCODE_BUTTON_THUMBR, 0f, 1f)
        assertFalse(pressed.sameAs(drawn(pad)))
    }

    @Test
    fun padClampsSticksSnapsCrossesAndKeepsTheDeadZone() {
        val pad = RadialGamePad(
            RadialGamePadConfig(
                PrimaryDialConfig.Stick(1, 2),
                listOf(SecondaryDialConfig.Cross(0, 1, 0f, 0.5f, CrossConfig(3))),
                12,
            ),
            8f, app,
        )
        val events = record(pad)
        pad.simulateMotionEvent(1, 3f, 4f)
        pad.simulateMotionEvent(3, 0.3f, 0f)
        pad.simulateMotionEvent(3, 0.7f, 0.6f)
        pad.simulateMotionEvent(3, 0.1f, -0.9f)
        assertEquals(
            listOf(Event.Direction(1, 0.6f, 0.8f), Event.Direction(3, 1f, 1f), Event.Direction(3, 0f, -1f)),
            events,
        )
    }

    @Test
    fun motionKeyIsTheAxisFurthestFromRest() {
        assertEquals(KeyEvent.KEYCODE_UNKNOWN, KeyEventUtils.getKeyCodeByMotionEvent(controller()))
        assertEquals(KeyEvent.KEYCODE_DPAD_DOWN, KeyEventUtils.getKeyCodeByMotionEvent(controller(MotionEvent.AXIS_HAT_Y to 1f)))
        assertEquals(
            KeyEvent.KEYCODE_BUTTON_L2,
            KeyEventUtils.getKeyCodeByMotionEvent(controller(MotionEvent.AXIS_X to 0.3f, MotionEvent.AXIS_BRAKE to 0.9f)),
        )
        assertEquals("1010", KeyEventUtils.keyCodeToString(1010))
    }

    @Test
    fun ratePromptCountsTheFirstLaunchAndRequestsReviewOnTheNext() {
        shadowOf(app).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE")
        launch()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(1, Utils.getInt(app, "open_app_times"))
        assertFalse(reported("rate_error"))

        launch()
        idleUntil { reported("rate_error") }
        assertTrue(reported("rate_error"))
        assertFalse(Utils.getBoolean(app, "is_show_app_rate"))
    }

    @Test
    fun privacyOpensThePolicyLinkOrReportsAndCloseFinishes() {
        val activity = launch()
        activity.findViewById<View>(R.id.ivPrivacy).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://policy.example/normalPolicy.html", started.dataString)

        shadowOf(app).checkActivities(true)
        activity.findViewById<View>(R.id.ivPrivacy).performClick()
        assertTrue(reported("no_ACTION_VIEW"))

        activity.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun adSwitchOffHidesContainersAndSkipsLoads() {
        val activity = launch()
        val loader = BaseAdLoader.getInstance()
        loader.setAdSwitch(1)
        val banner = FrameLayout(activity)
        val native = FrameLayout(activity)
        var nativeFailed = false
        loader.initBannerAd(activity, "banner", banner)
        loader.loadORShowNativeAd(activity, "native", native, nativeListener { nativeFailed = true })
        assertEquals(View.GONE, banner.visibility)
        assertEquals(View.GONE, native.visibility)
        assertEquals(0, banner.childCount)
        assertTrue(nativeFailed)
    }

    @Test
    fun adsRunThroughTheSdkToTheirFailurePaths() {
        val activity = launch()
        idleUntil { AppLovinSdk.getInstance(app).isInitialized }
        val loader = BaseAdLoader.getInstance()
        loader.setAdSwitch(0)
        val banner = FrameLayout(activity)
        var nativeFailed = false
        var rewardFailed = false
        loader.initBannerAd(activity, "banner", banner)
        assertTrue(banner.getChildAt(0) is MaxAdView)
        loader.loadORShowNativeAd(activity, "native", FrameLayout(activity), nativeListener { nativeFailed = true })
        loader.loadAndShowRewardedAd(activity, "reward", object : BaseAdLoader.OnUserRewardListener {
            override fun onUserEarnedReward() {}
            override fun onAdFailedToShowFullScreenContent() {
                rewardFailed = true
            }
        })
        loader.initInterstitialAds(activity, "interstitial")
        loader.showInterstitialAd()
        idleUntil { nativeFailed && rewardFailed }
        assertTrue(nativeFailed && reported("on_native_ad_failed"))
        assertTrue(rewardFailed && reported("on_rewarded_ad_failed"))
    }

    private fun nativeListener(failed: () -> Unit) = object : com.valrivio.ad.sdk.NativeAdManager.PureNativeAdListener {
        override fun onAdLoaded(loadedAd: MaxNativeAdView?) {}
        override fun onAdFailed() = failed()
    }
}
