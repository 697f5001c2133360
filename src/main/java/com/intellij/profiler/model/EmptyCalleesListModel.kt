package com.intellij.profiler.model

/**
 * Always empty. Its Nothing-typed list fits any expected element type.
 */
class EmptyCalleesListModel : CalleesListModel {
  override val list: List<CallWithValue<Nothing>> = emptyList()
}
