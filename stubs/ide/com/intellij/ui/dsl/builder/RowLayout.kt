// Stand-in for the IDE platform's UI DSL RowLayout
package com.intellij.ui.dsl.builder

enum class RowLayout { INDEPENDENT, LABEL_ALIGNED, PARENT_GRID }
