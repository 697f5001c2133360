// Stand-in for the IDE platform's FusInputEvent (the input that triggered an event)
package com.intellij.internal.statistic.eventLog.events

import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent

class FusInputEvent(val inputEvent: InputEvent?, val place: String?) {
  override fun toString(): String = when (inputEvent) {
    is MouseEvent -> "mouse"
    is KeyEvent -> "keyboard"
    null -> "none"
    else -> inputEvent.javaClass.simpleName
  }

  companion object {
    @JvmStatic fun from(event: com.intellij.openapi.actionSystem.AnActionEvent?): FusInputEvent? = event?.let { FusInputEvent(it.inputEvent, it.place) }
  }
}
