// Stand-in for the IDE platform's ActionUiKind: where an action event comes from.
package com.intellij.openapi.actionSystem

sealed interface ActionUiKind {
  object NONE : ActionUiKind
  object TOOLBAR : ActionUiKind
  object POPUP : ActionUiKind
}
