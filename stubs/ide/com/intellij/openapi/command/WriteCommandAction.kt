// Stand-in for the IDE platform's WriteCommandAction
package com.intellij.openapi.command

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

object WriteCommandAction {
  class Builder internal constructor(private val project: Project?) {
    /**
     * Ignores the name; the platform gives it to the undoable command it records.
     */
    fun withName(name: String?): Builder = this
    fun run(action: () -> Unit) = ApplicationManager.getApplication().runWriteAction(action)
    fun <T> compute(action: () -> T): T = ApplicationManager.getApplication().runWriteAction(com.intellij.openapi.util.Computable(action))
  }

  @JvmStatic fun writeCommandAction(project: Project?): Builder = Builder(project)
  @JvmStatic fun runWriteCommandAction(project: Project?, runnable: Runnable) = ApplicationManager.getApplication().runWriteAction(runnable)
}
