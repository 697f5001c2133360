// Stand-in for the IDE platform's diff Side: left or right of a two-side diff.
package com.intellij.diff.util

enum class Side(val index: Int) { LEFT(0), RIGHT(1) }
