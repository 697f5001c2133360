// Stand-in for the IDE platform's PlaceInGrid: where a content goes in a run tab.
package com.intellij.execution.ui.layout

enum class PlaceInGrid { left, center, right, bottom }
