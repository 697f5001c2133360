// Stand-in for the IDE platform's UI DSL row gaps (space above and below a row).
package com.intellij.ui.dsl.builder

enum class TopGap { NONE, SMALL, MEDIUM }

enum class BottomGap { NONE, SMALL, MEDIUM }
