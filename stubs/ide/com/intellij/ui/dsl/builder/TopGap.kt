// Stand-in for the IDE platform's UI DSL TopGap
package com.intellij.ui.dsl.builder

enum class TopGap { SMALL, MEDIUM }
