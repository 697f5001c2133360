// Stand-in for the IDE platform's DumbAwareAction
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import java.util.function.Supplier
import javax.swing.Icon

abstract class DumbAwareAction : AnAction, DumbAware {
  constructor() : super()
  constructor(icon: Icon?) : super(icon)
  constructor(text: String?) : super(text)
  constructor(text: String?, description: String?, icon: Icon?) : super(text, description, icon)
  constructor(text: Supplier<String>) : super(text)
  constructor(text: Supplier<String>, icon: Icon?) : super(text, icon)
  constructor(text: Supplier<String>, description: Supplier<String>, icon: Icon?) : super(text, description, icon)

  companion object {
    @JvmStatic
    fun create(text: String?, actionPerformed: (AnActionEvent) -> Unit): DumbAwareAction = object : DumbAwareAction(text) {
      override fun actionPerformed(e: AnActionEvent) = actionPerformed(e)
    }

    @JvmStatic
    fun create(actionPerformed: (AnActionEvent) -> Unit): DumbAwareAction = create(null, actionPerformed)

    @JvmStatic
    fun create(text: String?, icon: Icon?, actionPerformed: (AnActionEvent) -> Unit): DumbAwareAction = object : DumbAwareAction(text, null, icon) {
      override fun actionPerformed(e: AnActionEvent) = actionPerformed(e)
    }
  }
}
