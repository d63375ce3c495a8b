package com.pelreno.radialgamepad.library

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.pelreno.radialgamepad.library.config.ButtonConfig
import com.pelreno.radialgamepad.library.config.PrimaryDialConfig
import com.pelreno.radialgamepad.library.config.RadialGamePadConfig
import com.pelreno.radialgamepad.library.config.RadialGamePadTheme
import com.pelreno.radialgamepad.library.config.SecondaryDialConfig
import com.pelreno.radialgamepad.library.event.Event
import com.pelreno.radialgamepad.library.utils.Constants
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.round
import kotlin.math.sin

/**
 * A round pad drawn from its config: the primary dial in the middle, each secondary dial on a ring
 * around it. Touches and simulated input press buttons and move sticks and crosses, and come out
 * on events().
 */
@SuppressLint("ViewConstructor")
class RadialGamePad(config: RadialGamePadConfig, padTextSize: Float, context: Context) : View(context) {

    private enum class Kind { BUTTON, STICK, CROSS }

    /**
     * One dial: ux, uy and ur place it in pad units (the primary dial's radius is 1), cx, cy and r
     * on screen; pressId is the key code that presses it, x and y its direction.
     */
    private class Dial(
        val kind: Kind,
        val id: Int,
        val pressId: Int?,
        val ux: Float,
        val uy: Float,
        val ur: Float,
        val button: ButtonConfig? = null,
        val innerLimit: Float = 0f,
    ) {
        var pressed = false
        var x = 0f
        var y = 0f
        var cx = 0f
        var cy = 0f
        var r = 0f
    }

    private val events = PublishSubject.create<Event>()
    private val dials = ArrayList<Dial>()
    private val touches = HashMap<Int, Dial>()
    private val drawables = HashMap<Int, Drawable?>()
    private val defaultTheme = RadialGamePadTheme()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, padTextSize, resources.displayMetrics)
    }
    private var gravityX = 0f
    private var gravityY = 0f
    private var centerX = 0f
    private var centerY = 0f
    private var scale = 0f

    init {
        when (val primary = config.primaryDial) {
            is PrimaryDialConfig.Stick ->
                dials += Dial(Kind.STICK, primary.id, primary.buttonPressId, 0f, 0f, 1f)
            is PrimaryDialConfig.Cross ->
                dials += Dial(Kind.CROSS, primary.buttonConfig.leftKeyCode, null, 0f, 0f, 1f)
            is PrimaryDialConfig.PrimaryButton ->
                dials += buttonDial(primary.buttonConfig, 0f, 0f, 1f)
            is PrimaryDialConfig.PrimaryButtons -> primary.buttons.forEachIndexed { i, button ->
                dials += buttonDial(button, 0.55f * cos(i * PI.toFloat() / 2), -0.55f * sin(i * PI.toFloat() / 2), 0.4f)
            }
        }
        val slots = config.secondaryDialRadius
        // The radius of a one-slot dial that touches the primary dial and its neighbours.
        val slot = sin(PI.toFloat() / slots).let { it / (1 - it) }
        config.secondaryDials.forEach { dial ->
            val r = slot * dial.arc
            val distance = 1 + r * (1 - dial.innerReference) + dial.offset * slot
            val degrees = (dial.angle + (dial.arc - 1) / 2f) * 360f / slots
            val angle = (dial.rotationProcessor?.getRotation(degrees) ?: degrees) * PI.toFloat() / 180
            val ux = distance * cos(angle)
            val uy = -distance * sin(angle)
            dials += when (dial) {
                is SecondaryDialConfig.SingleButton -> buttonDial(dial.buttonConfig, ux, uy, r)
                is SecondaryDialConfig.DoubleButton -> buttonDial(dial.buttonConfig, ux, uy, r)
                is SecondaryDialConfig.Cross ->
                    Dial(Kind.CROSS, dial.buttonConfig.leftKeyCode, null, ux, uy, r, innerLimit = dial.innerLimit)
                is SecondaryDialConfig.Stick ->
                    Dial(Kind.STICK, dial.keyCodeLeft, dial.keyCodeRight, ux, uy, r, innerLimit = dial.innerLimit)
            }
        }
    }

    private fun buttonDial(button: ButtonConfig, ux: Float, uy: Float, ur: Float) =
        Dial(Kind.BUTTON, button.keyCode, button.keyCode, ux, uy, ur, button)

    fun events(): Observable<Event> = events

    /** -1 left, 0 centre, 1 right. */
    fun setGravityX(gravity: Float) {
        gravityX = gravity
        place()
    }

    /** -1 top, 0 centre, 1 bottom. */
    fun setGravityY(gravity: Float) {
        gravityY = gravity
        place()
    }

    /** Presses or releases the buttons, and the stick presses, with this key code. */
    fun simulateKeyEvent(keyCode: Int, pressed: Boolean) {
        dials.filter { it.pressId == keyCode }.forEach { press(it, pressed) }
    }

    /** Moves the sticks and crosses with this id. */
    fun simulateMotionEvent(id: Int, x: Float, y: Float) {
        dials.filter { it.kind != Kind.BUTTON && it.id == id }.forEach { direct(it, x, y) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = place()

    /** Scales the pad to fit the view and places it by gravity, so every dial stays inside. */
    private fun place() {
        val left = min(-1f, dials.minOf { it.ux - it.ur })
        val top = min(-1f, dials.minOf { it.uy - it.ur })
        val right = maxOf(1f, dials.maxOf { it.ux + it.ur })
        val bottom = maxOf(1f, dials.maxOf { it.uy + it.ur })
        scale = min(width / (right - left), height / (bottom - top))
        centerX = (width - (right - left) * scale) * (gravityX + 1) / 2 - left * scale
        centerY = (height - (bottom - top) * scale) * (gravityY + 1) / 2 - top * scale
        dials.forEach {
            it.cx = centerX + it.ux * scale
            it.cy = centerY + it.uy * scale
            it.r = it.ur * scale
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = Constants.COLOR_BACKGROUND
        canvas.drawCircle(centerX, centerY, scale, paint)
        dials.forEach { dial ->
            val color = if (dial.pressed) Constants.COLOR_PRESSED else Constants.COLOR_NORMAL
            when (dial.kind) {
                Kind.BUTTON -> {
                    paint.color = color
                    canvas.drawCircle(dial.cx, dial.cy, dial.r, paint)
                    drawContent(canvas, dial)
                }
                Kind.STICK -> {
                    paint.color = Constants.COLOR_BACKGROUND
                    canvas.drawCircle(dial.cx, dial.cy, dial.r, paint)
                    paint.color = color
                    canvas.drawCircle(dial.cx + dial.x * dial.r / 2, dial.cy + dial.y * dial.r / 2, dial.r / 2, paint)
                }
                Kind.CROSS -> {
                    val arm = dial.r * 0.8f
                    val half = dial.r * 0.25f
                    paint.color = Constants.COLOR_BACKGROUND
                    canvas.drawCircle(dial.cx, dial.cy, dial.r, paint)
                    paint.color = color
                    canvas.drawRect(dial.cx - arm, dial.cy - half, dial.cx + arm, dial.cy + half, paint)
                    canvas.drawRect(dial.cx - half, dial.cy - arm, dial.cx + half, dial.cy + arm, paint)
                    if (dial.x != 0f || dial.y != 0f) {
                        paint.color = Constants.COLOR_PRESSED
                        canvas.drawCircle(dial.cx + dial.x * dial.r * 0.55f, dial.cy + dial.y * dial.r * 0.55f, half, paint)
                    }
                }
            }
        }
    }

    /** The button's drawable if it has one, else its label, in its theme's text colour. */
    private fun drawContent(canvas: Canvas, dial: Dial) {
        val button = dial.button ?: return
        val color = (button.theme ?: defaultTheme).textColor
        val res = button.drawableRes
        if (res != null) {
            val drawable = drawables.getOrPut(res) { ContextCompat.getDrawable(context, res)?.mutate() } ?: return
            val size = dial.r * 0.6f
            drawable.setTint(color)
            drawable.setBounds((dial.cx - size).toInt(), (dial.cy - size).toInt(), (dial.cx + size).toInt(), (dial.cy + size).toInt())
            drawable.draw(canvas)
        } else if (button.label != null) {
            paint.color = color
            canvas.drawText(button.label, dial.cx, dial.cy - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val index = event.actionIndex
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                val x = event.getX(index)
                val y = event.getY(index)
                val dial = dials.lastOrNull { hypot(x - it.cx, y - it.cy) <= it.r } ?: return true
                touches[event.getPointerId(index)] = dial
                if (dial.kind == Kind.BUTTON) press(dial, true) else drag(dial, x, y)
            }
            MotionEvent.ACTION_MOVE -> for (i in 0 until event.pointerCount) {
                touches[event.getPointerId(i)]?.takeIf { it.kind != Kind.BUTTON }?.let { drag(it, event.getX(i), event.getY(i)) }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL ->
                touches.remove(event.getPointerId(index))?.let {
                    if (it.kind == Kind.BUTTON) press(it, false) else direct(it, 0f, 0f)
                }
        }
        return true
    }

    private fun drag(dial: Dial, x: Float, y: Float) = direct(dial, (x - dial.cx) / dial.r, (y - dial.cy) / dial.r)

    private fun press(dial: Dial, pressed: Boolean) {
        if (dial.pressed == pressed) return
        dial.pressed = pressed
        events.onNext(Event.Button(dial.pressId!!, if (pressed) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP))
        invalidate()
    }

    /** Keeps x and y within reach, drops them inside the dead zone, snaps a cross to its eight directions. */
    private fun direct(dial: Dial, rawX: Float, rawY: Float) {
        val length = hypot(rawX, rawY)
        val inside = length == 0f || length < dial.innerLimit
        var x = if (inside) 0f else rawX / maxOf(1f, length)
        var y = if (inside) 0f else rawY / maxOf(1f, length)
        if (dial.kind == Kind.CROSS && (x != 0f || y != 0f)) {
            val angle = round(atan2(y, x) / (PI.toFloat() / 4)) * PI.toFloat() / 4
            x = round(cos(angle)) + 0f
            y = round(sin(angle)) + 0f
        }
        if (x == dial.x && y == dial.y) return
        dial.x = x
        dial.y = y
        events.onNext(Event.Direction(dial.id, x, y))
        invalidate()
    }
}
