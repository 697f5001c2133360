// Stand-in for the IDE platform's UI DSL Align
package com.intellij.ui.dsl.builder

sealed interface Align {
  companion object {
    @JvmField val FILL: Align = AlignBoth(AlignX.FILL, AlignY.FILL)
    @JvmField val CENTER: Align = AlignBoth(AlignX.CENTER, AlignY.CENTER)
  }
}

class AlignBoth(val x: AlignX, val y: AlignY) : Align
