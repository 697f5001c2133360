// Stand-in for the IDE platform's JsonPercentages: a part of a total, as the indexing diagnostics report it.
package com.intellij.util.indexing.diagnostic.dto

data class JsonPercentages(val part: Long, val total: Long) {
  val percentages: Double get() = if (total == 0L) 100.0 else part * 100.0 / total
}
