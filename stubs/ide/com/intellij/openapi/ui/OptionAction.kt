// Stand-in for the IDE platform's OptionAction
package com.intellij.openapi.ui

import javax.swing.Action

interface OptionAction : Action {
  val options: Array<Action>

  companion object {
    const val AN_ACTION = "AnAction"
  }
}
