// Stand-in for the IDE platform's UI DSL AlignX
package com.intellij.ui.dsl.builder

sealed class AlignX : Align {
  object LEFT : AlignX()
  object CENTER : AlignX()
  object RIGHT : AlignX()
  object FILL : AlignX()
}
