// Stand-in for the IDE platform's JBValue (a size scaled for the screen)
package com.intellij.util.ui

import com.intellij.ui.scale.JBUIScale

abstract class JBValue {
  abstract fun get(): Int

  class Float(private val value: kotlin.Float) : JBValue() {
    override fun get(): Int = JBUIScale.scale(value.toInt())
  }
}
