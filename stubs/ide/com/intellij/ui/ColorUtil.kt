// Stand-in for the IDE platform's ColorUtil
package com.intellij.ui

import java.awt.Color

object ColorUtil {
  @JvmStatic fun fromHex(str: String): Color {
    val s = str.removePrefix("#")
    return when (s.length) {
      6 -> Color(s.toInt(16))
      // Eight digits are read alpha first here, while the platform reads them as RRGGBBAA, alpha
      // last, and also takes four digits.
      8 -> Color(s.toLong(16).toInt(), true)
      3 -> Color(s.map { "$it$it" }.joinToString("").toInt(16))
      else -> throw IllegalArgumentException("Unsupported color format: $str")
    }
  }
  @JvmStatic fun fromHex(str: String?, defaultValue: Color?): Color? = try { str?.let { fromHex(it) } ?: defaultValue } catch (e: Exception) { defaultValue }
  @JvmStatic fun toHex(c: Color): String = String.format("%02x%02x%02x", c.red, c.green, c.blue)
  @JvmStatic fun withAlpha(c: Color, alpha: Double): Color = Color(c.red, c.green, c.blue, (255 * alpha.coerceIn(0.0, 1.0)).toInt())
  @JvmStatic fun mix(c1: Color, c2: Color, balance: Double): Color {
    val b = balance.coerceIn(0.0, 1.0)
    fun m(a: Int, c: Int) = (a * (1 - b) + c * b).toInt()
    return Color(m(c1.red, c2.red), m(c1.green, c2.green), m(c1.blue, c2.blue), m(c1.alpha, c2.alpha))
  }
  @JvmStatic fun isDark(c: Color): Boolean = (c.red * 299 + c.green * 587 + c.blue * 114) / 1000 < 128
  @JvmStatic fun brighter(c: Color, tones: Int): Color { var r = c; repeat(tones) { r = r.brighter() }; return r }
  @JvmStatic fun darker(c: Color, tones: Int): Color { var r = c; repeat(tones) { r = r.darker() }; return r }
}
