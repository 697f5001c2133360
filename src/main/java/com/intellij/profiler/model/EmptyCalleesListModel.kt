/*
 * Callees list model whose item list is always empty.
 */
package com.intellij.profiler.model

class EmptyCalleesListModel : CalleesListModel<Nothing, CalleesListItem<Nothing>> {
  override val list: List<CalleesListItem<Nothing>> = emptyList()
}
