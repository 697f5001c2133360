// Stand-in for the IDE platform's ClientProperty
package com.intellij.ui

import java.awt.Component
import javax.swing.JComponent

object ClientProperty {
  @JvmStatic fun get(component: Component?, key: Any): Any? = (component as? JComponent)?.getClientProperty(key)
  @JvmStatic fun put(component: JComponent, key: Any, value: Any?) = component.putClientProperty(key, value)
  @JvmStatic fun remove(component: JComponent, key: Any) = component.putClientProperty(key, null)
  @JvmStatic fun `is`(component: Component?, key: Any): Boolean = get(component, key) == true
  @JvmStatic fun isTrue(component: Component?, key: Any): Boolean = get(component, key) == true
}
