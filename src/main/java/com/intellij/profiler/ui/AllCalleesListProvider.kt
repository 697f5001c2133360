/*
 * Supplies the callees list for a task that takes a progress indicator, using the rich call tree
 * model when one is present.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CalleesListItem
import com.intellij.profiler.model.CalleesListModel
import com.intellij.profiler.model.RichCallTreeModel

internal class AllCalleesListProvider(private val model: RichCallTreeModel<BaseCallStackElement>?)
  : (ProgressIndicator) -> CalleesListModel<BaseCallStackElement, CalleesListItem<BaseCallStackElement>> {

  /**
   * The indicator is not used here, and a null model yields an empty callees list instead of
   * failing.
   */
  override fun invoke(it: ProgressIndicator) = model?.allCalleesList() ?: CalleesListModel.empty()
}
