// Stand-in for the IDE platform's ActionUpdateThreadAware
package com.intellij.openapi.actionSystem

interface ActionUpdateThreadAware {
  fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
}
