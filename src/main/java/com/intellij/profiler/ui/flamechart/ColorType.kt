/*
 * Names the four parts of a flame chart node that get a colour.
 */
package com.intellij.profiler.ui.flamechart

/**
 * The part of a flame chart node a colour is for.
 */
enum class ColorType {
  BACKGROUND,
  FOREGROUND,
  BORDER,
  SEARCH_FOCUSED_BORDER,
}
