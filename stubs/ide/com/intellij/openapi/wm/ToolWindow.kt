// Stand-in for the IDE platform's ToolWindow (a tool window: a panel of tabs)
package com.intellij.openapi.wm

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Key
import com.intellij.ui.content.ContentManager
import javax.swing.Icon
import javax.swing.JComponent

interface ToolWindow : Disposable {
  val id: String
  val contentManager: ContentManager
  /** The content manager, if it was created (the stand-in creates it with the window). */
  val contentManagerIfCreated: ContentManager? get() = contentManager
  val component: JComponent
  val isVisible: Boolean
  val isActive: Boolean
  var stripeTitle: String
  var title: String?
  val anchor: ToolWindowAnchor
  fun activate(runnable: Runnable?)
  fun show(runnable: Runnable? = null)
  fun hide(runnable: Runnable? = null)
  fun setIcon(icon: Icon)
  fun getIcon(): Icon?
  fun setToHideOnEmptyContent(hideOnEmpty: Boolean)
  fun setAvailable(available: Boolean)
  fun isAvailable(): Boolean

  companion object {
    @JvmField val SHOW_CONTENT_ICON: Key<Boolean> = Key.create("ContentIcon")
  }
}
