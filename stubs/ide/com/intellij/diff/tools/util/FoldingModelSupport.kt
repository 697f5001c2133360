// Stand-in for the IDE platform's diff FoldingModelSupport: the description of a folded unchanged range.
package com.intellij.diff.tools.util

open class FoldingModelSupport {
  data class FoldedRangeDescription(val description: String, val anchorLine: Int)
}
