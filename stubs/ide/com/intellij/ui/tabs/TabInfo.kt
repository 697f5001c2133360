// Stand-in for the IDE platform's TabInfo (one tab of a JBTabs component)
package com.intellij.ui.tabs

import com.intellij.openapi.actionSystem.ActionGroup
import java.beans.PropertyChangeSupport
import javax.swing.Icon
import javax.swing.JComponent

open class TabInfo(var component: JComponent) {
  internal val changes = PropertyChangeSupport(this)
  var text: String = ""
    private set
  var icon: Icon? = null
    private set
  var tooltipText: String? = null
    private set
  var sideComponent: JComponent? = null
    private set
  var tabLabelActions: ActionGroup? = null
    private set
  var tabActionPlace: String? = null
    private set
  @set:JvmName("assignPreferredFocusableComponent")
  var preferredFocusableComponent: JComponent? = null
  var `object`: Any? = null
    private set

  fun setText(text: String): TabInfo = apply { this.text = text; changes.firePropertyChange("text", null, text) }
  fun setIcon(icon: Icon?): TabInfo = apply { this.icon = icon; changes.firePropertyChange("icon", null, icon) }
  fun setTooltipText(text: String?): TabInfo = apply { tooltipText = text; changes.firePropertyChange("text", null, text) }
  fun setSideComponent(comp: JComponent?): TabInfo = apply { sideComponent = comp; changes.firePropertyChange("side", null, comp) }
  fun setTabLabelActions(tabActions: ActionGroup?, place: String): TabInfo = apply {
    tabLabelActions = tabActions; tabActionPlace = place; changes.firePropertyChange("actions", null, tabActions)
  }
  fun setPreferredFocusableComponent(component: JComponent?): TabInfo = apply { preferredFocusableComponent = component }
  fun setObject(o: Any?): TabInfo = apply { `object` = o }

  override fun toString(): String = text
}
