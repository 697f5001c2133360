// Stand-in for the IDE platform's Gray (shades of grey)
package com.intellij.ui

import java.awt.Color

class Gray private constructor(num: Int) : Color(num, num, num) {
  fun withAlpha(alpha: Int): Color = Color(red, green, blue, alpha)

  companion object {
    @JvmStatic fun get(gray: Int): Gray = Gray(gray)
    @JvmStatic fun get(gray: Int, alpha: Int): Color = Color(gray, gray, gray, alpha)
    @JvmField val _0 = Gray(0)
    @JvmField val x0F = Gray(0x0F)
    @JvmField val x55 = Gray(0x55)
    @JvmField val x80 = Gray(0x80)
    @JvmField val xCC = Gray(0xCC)
    @JvmField val xF0 = Gray(0xF0)
  }
}
