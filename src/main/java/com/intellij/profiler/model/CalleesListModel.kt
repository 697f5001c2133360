/*
 * A callees list model holds its rows; Regular and Diff fix the row kind, so diff rows never mix
 * with plain ones.
 */
package com.intellij.profiler.model

/**
 * The rows of a callees (method) list.
 */
interface CalleesListModel<out Call, out Item : CalleesListItem<Call>> {
  val list: List<Item>

  class Regular<Call>(override val list: List<CalleesListItem.Regular<Call>>) : CalleesListModel<Call, CalleesListItem.Regular<Call>>

  class Diff<Call>(override val list: List<CalleesListItem.Diff<Call>>) : CalleesListModel<Call, CalleesListItem.Diff<Call>>

  companion object {
    // A single shared instance serves every empty list; typed with Nothing, it fits any model
    // through covariance.
    private val EMPTY = EmptyCalleesListModel()

    fun empty(): CalleesListModel<Nothing, CalleesListItem<Nothing>> = EMPTY
  }
}
