package com.pelreno.radialgamepad.library.config

import com.pelreno.radialgamepad.library.utils.Constants

/**
 * A pad: the primary dial in the middle and the secondary dials on a ring of secondaryDialRadius
 * equal slots around it.
 */
data class RadialGamePadConfig(
    val primaryDial: PrimaryDialConfig,
    val secondaryDials: List<SecondaryDialConfig>,
    val secondaryDialRadius: Int,
)

data class RadialGamePadTheme(val textColor: Int = Constants.DEFAULT_COLOR_TEXT)

data class ButtonConfig(
    val keyCode: Int,
    val label: String? = null,
    val drawableRes: Int? = null,
    val theme: RadialGamePadTheme? = null,
    val contentDescription: String? = null,
)

/** leftKeyCode is the id that the cross reports its direction under. */
data class CrossConfig(val leftKeyCode: Int)

sealed class PrimaryDialConfig {
    class Stick(val id: Int, val buttonPressId: Int, val contentDescription: String? = null) : PrimaryDialConfig()
    class Cross(val buttonConfig: CrossConfig) : PrimaryDialConfig()
    class PrimaryButton(val buttonConfig: ButtonConfig) : PrimaryDialConfig()

    /** Four buttons, placed right, top, left and bottom in list order. */
    class PrimaryButtons(val buttons: List<ButtonConfig>) : PrimaryDialConfig()
}

/**
 * A dial on the ring: angle is a slot index counted anticlockwise from 3 o'clock, arc the number
 * of slots it spans; offset moves it outward, innerReference pulls it in by that fraction of its
 * size, and rotationProcessor turns its angle in degrees.
 */
sealed class SecondaryDialConfig(
    val angle: Int,
    val arc: Int,
    val offset: Float,
    val innerReference: Float = 0f,
    val rotationProcessor: RotationProcessor? = null,
) {
    interface RotationProcessor {
        fun getRotation(rotation: Float): Float
    }

    class SingleButton(radiusOffset: Float, angle: Int, innerReference: Float, val buttonConfig: ButtonConfig) :
        SecondaryDialConfig(angle, 1, radiusOffset, innerReference)

    class DoubleButton(radiusOffset: Float, angle: Int, val buttonConfig: ButtonConfig) :
        SecondaryDialConfig(angle, 2, radiusOffset)

    /** innerLimit: the dead zone, as a fraction of the cross's reach. */
    class Cross(
        angle: Int,
        arc: Int,
        offset: Float,
        val innerLimit: Float,
        val buttonConfig: CrossConfig,
        rotationProcessor: RotationProcessor? = null,
    ) : SecondaryDialConfig(angle, arc, offset, rotationProcessor = rotationProcessor)

    /** keyCodeLeft is the stick's id, keyCodeRight the key code of its press. */
    class Stick(
        angle: Int,
        arc: Int,
        radiusOffset: Float,
        val innerLimit: Float,
        val keyCodeLeft: Int,
        val keyCodeRight: Int,
        val contentDescription: String? = null,
        rotationProcessor: RotationProcessor? = null,
    ) : SecondaryDialConfig(angle, arc, radiusOffset, rotationProcessor = rotationProcessor)
}
