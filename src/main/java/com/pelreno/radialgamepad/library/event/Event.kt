package com.pelreno.radialgamepad.library.event

sealed class Event {
    /** A button's key code went down or up (KeyEvent.ACTION_DOWN or ACTION_UP). */
    data class Button(val id: Int, val action: Int) : Event()

    /** A stick or cross moved: x and y in -1..1, 0 and 0 when released. */
    data class Direction(val id: Int, val xAxis: Float, val yAxis: Float) : Event()
}
