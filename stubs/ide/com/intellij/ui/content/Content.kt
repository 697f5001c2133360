// Stand-in for the IDE platform's Content (a tab of a tool window)
package com.intellij.ui.content

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.UserDataHolder
import javax.swing.Icon
import javax.swing.JComponent

interface Content : UserDataHolder, Disposable {
  val component: JComponent
  var displayName: String
  var tabName: String?
  var description: String?
  var icon: Icon?
  var isCloseable: Boolean
  var isPinned: Boolean
  var helpId: String?
  var preferredFocusableComponent: JComponent?
  var disposer: Disposable?
  val manager: ContentManager?
  val isSelected: Boolean
  fun setPreferredFocusedComponent(computable: () -> JComponent?)

  /** The toolbar actions of this content. */
  fun setActions(actions: com.intellij.openapi.actionSystem.ActionGroup?, place: String, contextComponent: JComponent?) = putUserData(ACTIONS, actions)

  companion object {
    // setActions here stores only the group under this key; the platform also keeps the place and
    // the context component.
    @JvmField val ACTIONS: com.intellij.openapi.util.Key<com.intellij.openapi.actionSystem.ActionGroup> = com.intellij.openapi.util.Key.create("ContentActions")
  }
}
