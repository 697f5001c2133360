package com.intellij.profiler.api

import com.intellij.profiler.model.richModel
import com.intellij.profiler.CallTreeBuilder
import com.intellij.profiler.ui.BaseCallStackElementRenderer

/**
 * It's a subclass of [SingleCallTreeProfilerData] which provides call tree model, calculated with [CallTreeBuilder].
 */
class NewCallTreeOnlyProfilerData(
  val builder: CallTreeBuilder<BaseCallStackElement>,
  val renderer: BaseCallStackElementRenderer
) :
  SingleCallTreeProfilerData(CallTreeBuildingData("", renderer, builder.metric, LazyCallTreeModelProviderImpl { builder.buildCallTree().richModel() })) {
  // Computed once at construction so isEmpty does not query the builder again.
  private val empty: Boolean = builder.isEmpty

  override val isEmpty: Boolean get() = empty
}
