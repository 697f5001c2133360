// Stand-in for the IDE platform's IntegerField (a text field for an integer in a range)
package com.intellij.ui.components.fields

import javax.swing.JTextField

open class IntegerField(private val valueName: String?, val minValue: Int, val maxValue: Int) : JTextField(8) {
  var value: Int
    get() = text.trim().toIntOrNull()?.coerceIn(minValue, maxValue) ?: defaultValue
    set(v) { text = v.coerceIn(minValue, maxValue).toString() }
  var defaultValue: Int = minValue
  /**
   * Both of these setters do nothing in this stub, so empty text still fails validateContent,
   * whereas the platform's field accepts empty text once setCanBeEmpty(true) is called.
   */
  fun setDefaultValueText(text: String) {}
  fun setCanBeEmpty(canBeEmpty: Boolean) {}
  fun validateContent() {
    val v = text.trim().toIntOrNull() ?: throw IllegalArgumentException("${valueName ?: "Value"} must be a number")
    require(v in minValue..maxValue) { "${valueName ?: "Value"} must be in $minValue..$maxValue" }
  }
}
