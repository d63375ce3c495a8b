/*
 * Builds fixed on-screen gamepad layouts as RadialGamePadConfig values, grouped into left, center
 * and right pads for sets named GB, PSX and REMOTE. Each config pairs one primary dial (a stick, a
 * cross, one button or a group of buttons) with a list of secondary dials placed by angle, arc and
 * radius offset, and every built config uses secondaryDialRadius 12. Nothing here reads input or
 * draws; callers only read these properties. Every key code comes from android.view.KeyEvent
 * except DPAD_XB, which both cross configs share. The properties initialize in declaration order,
 * so later entries can reuse earlier ones.
 */
package com.pelreno.radialgamepad

import android.view.KeyEvent
import com.pelreno.radialgamepad.library.config.ButtonConfig
import com.pelreno.radialgamepad.library.config.CrossConfig
import com.pelreno.radialgamepad.library.config.PrimaryDialConfig
import com.pelreno.radialgamepad.library.config.RadialGamePadConfig
import com.pelreno.radialgamepad.library.config.RadialGamePadTheme
import com.pelreno.radialgamepad.library.config.SecondaryDialConfig
import com.pelreno.radialgamepad.library.utils.Constants

/**
 * As a Kotlin object, this holder has a single instance whose property initializers run once, on
 * first access to any member. All seven RadialGamePadConfig instances built here are therefore
 * created together and then shared by every reader rather than rebuilt on each access.
 */
object TestPadConfigs {
    /**
     * Custom identifier passed as leftKeyCode to the CrossConfig of both GB_LEFT and PSX_LEFT, so
     * changing it changes both pads. It is a plain val, not a const, and is declared above those
     * configs so that its value is already set when they are built.
     */
    val DPAD_XB = 1010

    /**
     * Left pad whose primary dial is an analog stick, with id and buttonPressId both set to
     * KEYCODE_BUTTON_THUMBL. Around it sit a single button (L1, labelled "LT") at angle 3, a
     * double button (L2, labelled "LB") at angle 4, and the directional cross as a secondary dial
     * at angle 10 spanning arc 2 with offset 2.2. PSX_LEFT uses the reverse arrangement, with the
     * cross as primary dial and the stick as a secondary dial at the same angle and arc.
     * REMOTE_LEFT refers to this same instance.
     */
    val GB_LEFT =
        RadialGamePadConfig(
            primaryDial =
                PrimaryDialConfig.Stick(
                    id = KeyEvent.KEYCODE_BUTTON_THUMBL,
                    buttonPressId = KeyEvent.KEYCODE_BUTTON_THUMBL,
                    contentDescription = "Left Stick",
                ),
            secondaryDials =
                listOf(
                    SecondaryDialConfig.SingleButton(
                        radiusOffset = 1.0f,
                        angle = 3,
                        innerReference = 0f,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_L1,
                                label = "LT",
                            ),
                    ),
                    SecondaryDialConfig.DoubleButton(
                        radiusOffset = 0.0f,
                        angle = 4,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_L2,
                                label = "LB",
                            ),
                    ),
                    SecondaryDialConfig.Cross(
                        angle = 10,
                        arc = 2,
                        offset = 2.2f,
                        innerLimit = 0f,
                        buttonConfig =
                            CrossConfig(
                                leftKeyCode = DPAD_XB,
                            ),
                        rotationProcessor =
                            object : SecondaryDialConfig.RotationProcessor {
                                // Shifts the cross's rotation by a constant: an input of 0f yields
                                // 8f, and 355f yields 363f, since nothing here wraps or clamps the
                                // sum. Only this secondary dial gets the shift; the primary stick
                                // is given no rotation processor.
                                override fun getRotation(rotation: Float) = rotation + 8f
                            },
                    ),
                ),
            secondaryDialRadius = 12,
        )

    /**
     * Center pad with one primary button sending KEYCODE_BUTTON_MODE, shown with a drawable and a
     * white text theme. Three single buttons surround it at radiusOffset 1.5: SELECT at angle 8,
     * MEDIA_RECORD at angle 9 and START at angle 10, so the record button sits between the other
     * two. Only that middle button has innerReference 0.6; the outer two use 0f. REMOTE_CENTER
     * repeats this config except for the primary button's drawable, so layout edits here need to
     * be mirrored there.
     */
    val GB_CENTER =
        RadialGamePadConfig(
            primaryDial =
                PrimaryDialConfig.PrimaryButton(
                    buttonConfig =
                        ButtonConfig(
                            keyCode = KeyEvent.KEYCODE_BUTTON_MODE,
                            drawableRes = R.drawable.xbox,
                            theme = RadialGamePadTheme(textColor = Constants.COLOR_WHITE),
                        ),
                ),
            secondaryDials =
                listOf(
                    SecondaryDialConfig.SingleButton(
                        radiusOffset = 1.5f,
                        angle = 8,
                        innerReference = 0f,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_SELECT,
                                drawableRes = R.drawable.windows,
                            ),
                    ),
                    SecondaryDialConfig.SingleButton(
                        radiusOffset = 1.5f,
                        angle = 10,
                        innerReference = 0f,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_START,
                                drawableRes = R.drawable.baseline_menu_24,
                            ),
                    ),
                    SecondaryDialConfig.SingleButton(
                        radiusOffset = 1.5f,
                        angle = 9,
                        innerReference = 0.6f,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_MEDIA_RECORD,
                                drawableRes = R.drawable.share,
                            ),
                    ),
                ),
            secondaryDialRadius = 12,
        )
    /**
     * Right pad whose primary dial is a group of four buttons listed B, Y, X, A; PSX_RIGHT lists
     * the same key codes in the same order but with drawables instead of text labels. The
     * secondary dials are R1 ("RT") at angle 3 with innerReference 0.5, an R2 ("RB") double button
     * at angle 1 with radiusOffset 0.5, and the right stick at angle 7, arc 2, radiusOffset 2.5.
     * These innerReference and radiusOffset values differ from GB_LEFT's 0f and 0.0f for the
     * matching shoulder buttons.
     */
    val GB_RIGHT =
        RadialGamePadConfig(
            primaryDial =
                PrimaryDialConfig.PrimaryButtons(
                    buttons =
                        listOf(
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_B,
                                label = "B",
                            ),
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_Y,
                                label = "Y",
                            ),
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_X,
                                label = "X",
                            ),
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_A,
                                label = "A",
                            ),
                        ),
                ),
            secondaryDials =
                listOf(
                    SecondaryDialConfig.SingleButton(
                        radiusOffset = 1.0f,
                        innerReference = 0.5f,
                        angle = 3,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_R1,
                                label = "RT",
                            ),
                    ),
                    SecondaryDialConfig.DoubleButton(
                        radiusOffset = 0.5f,
                        angle = 1,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_R2,
                                label = "RB",
                            ),
                    ),
                    SecondaryDialConfig.Stick(
                        angle = 7,
                        arc = 2,
                        radiusOffset = 2.5f,
                        innerLimit = 0f,
                        keyCodeLeft = KeyEvent.KEYCODE_BUTTON_THUMBR,
                        keyCodeRight = KeyEvent.KEYCODE_BUTTON_THUMBR,
                        contentDescription = "Right Stick",
                        rotationProcessor =
                            object : SecondaryDialConfig.RotationProcessor {
                                // Subtracts 10 from the incoming rotation: 30f becomes 20f and 5f
                                // becomes -5f, since negative results are returned as they are.
                                // PSX_LEFT and PSX_RIGHT use the same offset, each in its own
                                // separate object.
                                override fun getRotation(rotation: Float) = rotation - 10f
                            },
                    ),
                ),
            secondaryDialRadius = 12,
        )

    /**
     * Left pad with the directional cross as primary dial, its leftKeyCode set to DPAD_XB like the
     * cross in GB_LEFT. The shoulder buttons L1 at angle 3 and L2 at angle 4 match GB_LEFT's
     * placement. The left stick becomes a secondary dial at angle 10, arc 2, radiusOffset 2.6, and
     * sends KEYCODE_BUTTON_THUMBL for both keyCodeLeft and keyCodeRight.
     */
    val PSX_LEFT =
        RadialGamePadConfig(
            primaryDial =
                PrimaryDialConfig.Cross(
                    buttonConfig =
                        CrossConfig(
                            leftKeyCode = DPAD_XB,
                        ),
                ),
            secondaryDials =
                listOf(
                    SecondaryDialConfig.SingleButton(
                        radiusOffset = 1.0f,
                        angle = 3,
                        innerReference = 0f,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_L1,
                                label = "L1",
                            ),
                    ),
                    SecondaryDialConfig.DoubleButton(
                        radiusOffset = 0f,
                        angle = 4,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_L2,
                                label = "L2",
                            ),
                    ),
                    SecondaryDialConfig.Stick(
                        angle = 10,
                        arc = 2,
                        radiusOffset = 2.6f,
                        innerLimit = 0f,
                        keyCodeLeft = KeyEvent.KEYCODE_BUTTON_THUMBL,
                        keyCodeRight = KeyEvent.KEYCODE_BUTTON_THUMBL,
                        contentDescription = "Left Stick",
                        rotationProcessor =
                            object : SecondaryDialConfig.RotationProcessor {
                                // Same -10f shift as the right sticks use: a rotation of 90f is
                                // returned as 80f.
                                override fun getRotation(rotation: Float) = rotation - 10f
                            },
                    ),
                ),
            secondaryDialRadius = 12,
        )

    /**
     * Center pad with the MODE button as primary dial and a white text theme, plus only two
     * secondary buttons: START at angle 2 and SELECT at angle 4, each at radiusOffset 1.5 with
     * innerReference 0.5. Unlike GB_CENTER it has no MEDIA_RECORD button, and it places START and
     * SELECT at different angles.
     */
    val PSX_CENTER =
        RadialGamePadConfig(
            primaryDial =
                PrimaryDialConfig.PrimaryButton(
                    buttonConfig =
                        ButtonConfig(
                            keyCode = KeyEvent.KEYCODE_BUTTON_MODE,
                            drawableRes = R.drawable.playstation,
                            theme = RadialGamePadTheme(textColor = Constants.COLOR_WHITE),
                        ),
                ),
            secondaryDials =
                listOf(
                    SecondaryDialConfig.SingleButton(
                        radiusOffset = 1.5f,
                        innerReference = 0.5f,
                        angle = 2,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_START,
                                drawableRes = R.drawable.baseline_menu_24,
                            ),
                    ),
                    SecondaryDialConfig.SingleButton(
                        radiusOffset = 1.5f,
                        innerReference = 0.5f,
                        angle = 4,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_SELECT,
                                drawableRes = R.drawable.windows,
                            ),
                    ),
                ),
            secondaryDialRadius = 12,
        )

    /**
     * Right pad whose four face buttons are drawables with contentDescription text instead of
     * labels; the key codes run B, Y, X, A as in GB_RIGHT. Only the A button sets a theme, using
     * Constants.DEFAULT_COLOR_TEXT as its text color; the others take whatever ButtonConfig
     * defaults to. R1 is a single button at angle 3 (radiusOffset 1.0, innerReference 0f) and R2 a
     * double button at angle 1 (radiusOffset 0f). The right stick sits at angle 8, arc 2,
     * radiusOffset 2.2, one step past GB_RIGHT's angle 7.
     */
    val PSX_RIGHT =
        RadialGamePadConfig(
            primaryDial =
                PrimaryDialConfig.PrimaryButtons(
                    buttons =
                        listOf(
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_B,
                                drawableRes = R.drawable.psx_circle,
                                contentDescription = "Circle",
                            ),
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_Y,
                                drawableRes = R.drawable.psx_triangle,
                                contentDescription = "Triangle",
                            ),
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_X,
                                drawableRes = R.drawable.psx_square,
                                contentDescription = "Square",
                            ),
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_A,
                                drawableRes = R.drawable.psx_cross,
                                theme = RadialGamePadTheme(textColor = Constants.DEFAULT_COLOR_TEXT),
                                contentDescription = "Cross",
                            ),
                        ),
                ),
            secondaryDials =
                listOf(
                    SecondaryDialConfig.SingleButton(
                        radiusOffset = 1.0f,
                        angle = 3,
                        innerReference = 0f,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_R1,
                                label = "R1",
                            ),
                    ),
                    SecondaryDialConfig.DoubleButton(
                        radiusOffset = 0f,
                        angle = 1,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_R2,
                                label = "R2",
                            ),
                    ),
                    SecondaryDialConfig.Stick(
                        angle = 8,
                        arc = 2,
                        radiusOffset = 2.2f,
                        innerLimit = 0f,
                        keyCodeLeft = KeyEvent.KEYCODE_BUTTON_THUMBR,
                        keyCodeRight = KeyEvent.KEYCODE_BUTTON_THUMBR,
                        contentDescription = "Right Stick",
                        rotationProcessor =
                            object : SecondaryDialConfig.RotationProcessor {
                                // An input of 10f returns 0f. This applies the same constant shift
                                // as the sticks in GB_RIGHT and PSX_LEFT, but each is a separate
                                // object, so changing one leaves the others unchanged.
                                override fun getRotation(rotation: Float) = rotation - 10f
                            },
                    ),
                ),
            secondaryDialRadius = 12,
        )

    /**
     * Assigns the GB_LEFT reference itself, so both names point to one RadialGamePadConfig
     * instance. This works only because GB_LEFT is declared, and therefore initialized, earlier in
     * the object.
     */
    val REMOTE_LEFT = GB_LEFT
    /**
     * Same sharing as REMOTE_LEFT, here with the GB_RIGHT instance.
     */
    val REMOTE_RIGHT = GB_RIGHT
    /**
     * Built anew rather than aliased to GB_CENTER because the primary button uses baseline_home_24
     * instead of GB_CENTER's drawable. The key codes, angles, radius offsets, inner references and
     * white text theme match GB_CENTER value for value.
     */
    val REMOTE_CENTER =
        RadialGamePadConfig(
            primaryDial =
                PrimaryDialConfig.PrimaryButton(
                    buttonConfig =
                        ButtonConfig(
                            keyCode = KeyEvent.KEYCODE_BUTTON_MODE,
                            drawableRes = R.drawable.baseline_home_24,
                            theme = RadialGamePadTheme(textColor = Constants.COLOR_WHITE),
                        ),
                ),
            secondaryDials =
                listOf(
                    SecondaryDialConfig.SingleButton(
                        radiusOffset = 1.5f,
                        angle = 8,
                        innerReference = 0f,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_SELECT,
                                drawableRes = R.drawable.windows,
                            ),
                    ),
                    SecondaryDialConfig.SingleButton(
                        radiusOffset = 1.5f,
                        angle = 10,
                        innerReference = 0f,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_BUTTON_START,
                                drawableRes = R.drawable.baseline_menu_24,
                            ),
                    ),
                    SecondaryDialConfig.SingleButton(
                        radiusOffset = 1.5f,
                        angle = 9,
                        innerReference = 0.6f,
                        buttonConfig =
                            ButtonConfig(
                                keyCode = KeyEvent.KEYCODE_MEDIA_RECORD,
                                drawableRes = R.drawable.share,
                            ),
                    ),
                ),
            secondaryDialRadius = 12,
        )
}
