/*
 * Reads the per-thread call tree models for an event, first attaching the given progress indicator
 * when the model provider supports progress reporting.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.LazyCallTreeModelProviderWithProgress
import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.model.ThreadInfo

internal class InstallIndicatorAndGetModel(private val eventState: MainCallTreeDataComponent.EventState) : (ProgressIndicator) -> Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>> {
  override fun invoke(indicator: ProgressIndicator): Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>> {
    val modelProvider = eventState.tree.callTreeModelProvider
    if (modelProvider is LazyCallTreeModelProviderWithProgress) {
      // The indicator is attached before the model is read, so a provider that computes its model
      // on access can report through it; other providers skip this.
      modelProvider.installIndicator(indicator)
    }
    return modelProvider.model
  }
}
