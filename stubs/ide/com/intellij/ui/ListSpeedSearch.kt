// Stand-in for the IDE platform's ListSpeedSearch (type to select a matching list item)
package com.intellij.ui

import java.awt.event.KeyAdapter
import java.beans.PropertyChangeListener
import java.beans.PropertyChangeSupport
import java.awt.event.KeyEvent
import javax.swing.JList

open class ListSpeedSearch<T> protected constructor(private val list: JList<T>, private val toString: (T) -> String?) {
  private val changes = PropertyChangeSupport(this)

  /** Told of each typed prefix as the "enteredPrefix" property. */
  fun addChangeListener(listener: PropertyChangeListener) = changes.addPropertyChangeListener(listener)

  fun setupListeners() {
    list.addKeyListener(object : KeyAdapter() {
      override fun keyTyped(e: KeyEvent) {
        val c = e.keyChar
        // Each key is matched alone as a one-letter prefix, so typed characters never build up
        // into a longer pattern as in the platform's speed search.
        if (!c.isLetterOrDigit()) return
        changes.firePropertyChange("enteredPrefix", null, c.toString())
        for (i in 0 until list.model.size) {
          if (toString(list.model.getElementAt(i))?.startsWith(c, ignoreCase = true) == true) {
            list.selectedIndex = i; list.ensureIndexIsVisible(i); break
          }
        }
      }
    })
  }

  companion object {
    @JvmStatic fun <T> installOn(list: JList<T>): ListSpeedSearch<T> = installOn(list) { it.toString() }
    @JvmStatic fun <T> installOn(list: JList<T>, toString: (T) -> String?): ListSpeedSearch<T> = ListSpeedSearch(list, toString).also { it.setupListeners() }
  }
}
