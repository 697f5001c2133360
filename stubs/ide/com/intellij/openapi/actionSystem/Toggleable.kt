// Stand-in for the IDE platform's Toggleable
package com.intellij.openapi.actionSystem

interface Toggleable {
  companion object {
    @JvmField val SELECTED_KEY: Presentation.Key<Boolean> = Presentation.Key("selected")

    @JvmStatic fun isSelected(presentation: Presentation): Boolean = presentation.getClientProperty(SELECTED_KEY) == true
    @JvmStatic fun setSelected(presentation: Presentation, selected: Boolean) = presentation.putClientProperty(SELECTED_KEY, selected)
  }
}
