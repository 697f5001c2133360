// Stand-in for the IDE platform's AnActionListener
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.util.messages.Topic

interface AnActionListener {
  fun beforeActionPerformed(action: AnAction, event: AnActionEvent) {}
  fun afterActionPerformed(action: AnAction, event: AnActionEvent, result: com.intellij.openapi.actionSystem.AnActionResult) {}

  companion object {
    @JvmField val TOPIC: Topic<AnActionListener> = Topic(AnActionListener::class.java)
  }
}
