// Stand-in for the IDE platform's a tool window tab (Content)
package com.intellij.ui.content.impl

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import java.beans.PropertyChangeSupport
import javax.swing.Icon
import javax.swing.JComponent

class ContentImpl(override val component: JComponent, displayName: String?, override var isPinned: Boolean) : UserDataHolderBase(), Content {
  val changes = PropertyChangeSupport(this)
  override var displayName: String = displayName ?: ""
    set(value) { val old = field; field = value; changes.firePropertyChange(PROP_DISPLAY_NAME, old, value) }
  override var tabName: String? = displayName
  /**
   * Description and icon changes are announced under the displayName property here, while the
   * platform's content fires its own description and icon property names.
   */
  override var description: String? = null
    set(value) { field = value; changes.firePropertyChange(PROP_DISPLAY_NAME, null, displayName) }
  override var icon: Icon? = null
    set(value) { field = value; changes.firePropertyChange(PROP_DISPLAY_NAME, null, displayName) }
  override var isCloseable: Boolean = true
  override var helpId: String? = null
  override var preferredFocusableComponent: JComponent? = null
  override var disposer: Disposable? = null
  override var manager: ContentManager? = null
  override val isSelected: Boolean get() = manager?.isSelected(this) == true

  /**
   * The computable runs once, right away, while the platform keeps it and calls it each time focus
   * is wanted.
   */
  override fun setPreferredFocusedComponent(computable: () -> JComponent?) { preferredFocusableComponent = computable() }

  override fun dispose() {
    disposer?.let { Disposer.dispose(it) }
    (component as? Disposable)?.let { Disposer.dispose(it) }
  }

  override fun toString(): String = "Content($displayName)"

  companion object {
    const val PROP_DISPLAY_NAME = "displayName"
  }
}
