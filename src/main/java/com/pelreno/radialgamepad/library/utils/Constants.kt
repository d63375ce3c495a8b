package com.pelreno.radialgamepad.library.utils

object Constants {
    val COLOR_WHITE = 0xFFFFFFFF.toInt()
    val DEFAULT_COLOR_TEXT = 0xFFCFD8DC.toInt()
    val COLOR_BACKGROUND = 0xFF263238.toInt()
    val COLOR_NORMAL = 0xFF546E7A.toInt()
    val COLOR_PRESSED = 0xFFEF6C00.toInt()
}
