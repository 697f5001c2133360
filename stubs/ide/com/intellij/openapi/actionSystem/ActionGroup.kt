// Stand-in for the IDE platform's ActionGroup
package com.intellij.openapi.actionSystem

import java.util.function.Supplier
import javax.swing.Icon

abstract class ActionGroup : AnAction {
  var isPopup: Boolean = false

  constructor() : super()
  constructor(shortName: String?, popup: Boolean) : super(shortName) { isPopup = popup }
  constructor(text: String?, description: String?, icon: Icon?) : super(text, description, icon)
  constructor(text: Supplier<String>, popup: Boolean) : super(text) { isPopup = popup }

  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>


  override fun actionPerformed(e: AnActionEvent) {}

  companion object {
    @JvmField val EMPTY_GROUP: ActionGroup = object : ActionGroup() {
      override fun getChildren(e: AnActionEvent?): Array<AnAction> = AnAction.EMPTY_ARRAY
    }
  }
}
