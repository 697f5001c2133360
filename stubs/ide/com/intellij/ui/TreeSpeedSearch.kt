// Stand-in for the IDE platform's TreeSpeedSearch (type to select a matching tree row)
package com.intellij.ui

import java.awt.event.KeyAdapter
import java.beans.PropertyChangeListener
import java.beans.PropertyChangeSupport
import javax.swing.tree.TreePath
import java.awt.event.KeyEvent
import javax.swing.JTree

open class TreeSpeedSearch protected constructor(private val tree: JTree, private val toString: (TreePath) -> String?) {
  private val changes = PropertyChangeSupport(this)

  /** Told of each typed prefix as the "enteredPrefix" property. */
  fun addChangeListener(listener: PropertyChangeListener) = changes.addPropertyChangeListener(listener)

  private var typed = StringBuilder()
  private var lastTyped = 0L

  fun setupListeners() {
    tree.addKeyListener(object : KeyAdapter() {
      override fun keyTyped(e: KeyEvent) {
        if (!e.keyChar.isLetterOrDigit() && e.keyChar !in "._$ ") return
        val now = System.currentTimeMillis()
        if (now - lastTyped > 1000) typed = StringBuilder()
        lastTyped = now
        typed.append(e.keyChar)
        val prefix = typed.toString()
        changes.firePropertyChange("enteredPrefix", null, prefix)
        for (row in 0 until tree.rowCount) {
          val text = toString(tree.getPathForRow(row)) ?: continue
          if (text.contains(prefix, ignoreCase = true)) {
            tree.setSelectionRow(row); tree.scrollRowToVisible(row); break
          }
        }
      }
    })
  }

  companion object {
    @JvmStatic fun installOn(tree: JTree): TreeSpeedSearch = installOn(tree, false)
    /**
     * canExpand is ignored here, so only rows visible now are searched, while the platform's speed
     * search with it set also looks inside collapsed nodes.
     */
    @JvmStatic fun installOn(tree: JTree, canExpand: Boolean): TreeSpeedSearch = installOn(tree, canExpand) { it.lastPathComponent.toString() }
    @JvmStatic fun installOn(tree: JTree, canExpand: Boolean, toString: (TreePath) -> String?): TreeSpeedSearch =
      TreeSpeedSearch(tree, toString).also { it.setupListeners() }
  }
}
