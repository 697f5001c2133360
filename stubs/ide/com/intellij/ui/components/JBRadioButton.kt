// Stand-in for the IDE platform's JBRadioButton
package com.intellij.ui.components

import javax.swing.JRadioButton

open class JBRadioButton @JvmOverloads constructor(text: String? = null, selected: Boolean = false) : JRadioButton(text, selected)
