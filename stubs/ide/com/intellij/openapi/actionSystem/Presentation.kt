// Stand-in for the IDE platform's Presentation (text, icon and state of an action in one place)
package com.intellij.openapi.actionSystem

import java.beans.PropertyChangeListener
import java.beans.PropertyChangeSupport
import javax.swing.Icon

class Presentation(text: String? = null) : Cloneable {
  private val changes = PropertyChangeSupport(this)
  private val clientProperties = HashMap<Any, Any?>()

  var text: String? = text
    set(value) { val old = field; field = value; changes.firePropertyChange("text", old, value) }
  var description: String? = null
  var icon: Icon? = null
    set(value) { val old = field; field = value; changes.firePropertyChange("icon", old, value) }
  var disabledIcon: Icon? = null
  var isEnabled: Boolean = true
    set(value) { val old = field; field = value; changes.firePropertyChange("enabled", old, value) }
  var isVisible: Boolean = true
    set(value) { val old = field; field = value; changes.firePropertyChange("visible", old, value) }
  var isPerformGroup: Boolean = false
  var isPopupGroup: Boolean = false
  var isMultiChoice: Boolean = false

  var isEnabledAndVisible: Boolean
    get() = isEnabled && isVisible
    set(value) { isEnabled = value; isVisible = value }

  fun setText(text: String?, mayContainMnemonic: Boolean) { this.text = text }
  fun setTextWithMnemonic(text: java.util.function.Supplier<String>) { this.text = text.get() }
  fun setEnabledAndVisible(enabled: Boolean) { isEnabledAndVisible = enabled }
  fun <T> getClientProperty(key: Key<T>): T? = @Suppress("UNCHECKED_CAST") (clientProperties[key] as T?)
  fun <T> putClientProperty(key: Key<T>, value: T?) { clientProperties[key] = value }
  fun getClientProperty(key: String): Any? = clientProperties[key]
  fun putClientProperty(key: String, value: Any?) { clientProperties[key] = value }
  fun addPropertyChangeListener(l: PropertyChangeListener) = changes.addPropertyChangeListener(l)
  fun removePropertyChangeListener(l: PropertyChangeListener) = changes.removePropertyChangeListener(l)

  fun copyFrom(other: Presentation) {
    text = other.text; description = other.description; icon = other.icon
    isEnabled = other.isEnabled; isVisible = other.isVisible
  }

  public override fun clone(): Presentation = Presentation().also { it.copyFrom(this) }

  class Key<T>(val name: String)
}
