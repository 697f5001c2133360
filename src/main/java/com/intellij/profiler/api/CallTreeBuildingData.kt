/*
 * Bundles what a call-tree view needs: a readable state name, a renderer, a metric, a call-tree
 * model provider, and an optional id.
 */
package com.intellij.profiler.api

import com.intellij.profiler.model.richModel
import com.intellij.profiler.CallTreeBuilder
import com.intellij.profiler.DummyCallTreeBuilder
import com.intellij.profiler.ui.BaseCallStackElementRenderer

class CallTreeBuildingData(
  val readableStateName: String,
  val renderer: BaseCallStackElementRenderer,
  val metric: ValueMetric,
  val callTreeModelProvider: CallTreeModelProvider,
  val id: String? = null
) {
  /**
   * The builder is not run here. Its tree is built inside the lambda handed to the provider, and
   * its metric is taken directly.
   */
  constructor(readableStateName: String,
              renderer: BaseCallStackElementRenderer,
              builder: CallTreeBuilder<BaseCallStackElement>,
              id: String? = null
  ) : this(readableStateName, renderer, builder.metric, LazyCallTreeModelProviderImpl { builder.buildCallTree().richModel() }, id)

  companion object {
    internal val EMPTY = CallTreeBuildingData("", object : BaseCallStackElementRenderer() {}, DummyCallTreeBuilder())
  }
}
