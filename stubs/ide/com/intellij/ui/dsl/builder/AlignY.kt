// Stand-in for the IDE platform's UI DSL AlignY
package com.intellij.ui.dsl.builder

sealed class AlignY : Align {
  object TOP : AlignY()
  object CENTER : AlignY()
  object BOTTOM : AlignY()
  object FILL : AlignY()
}
