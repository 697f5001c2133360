/*
 * Chooses the columns for a callees list from the type of its model. Every set starts with the
 * method-name column. A regular model adds total and own value columns, a diff model adds change,
 * old, new and percent columns, and any other model adds nothing. Callers get a provider from
 * forModel and then call getColumns.
 */
package com.intellij.profiler.ui.methodslist

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.SamplesCountMetric
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.CalleesListItem
import com.intellij.profiler.model.CalleesListModel
import com.intellij.profiler.ui.BaseCallStackElementRenderer

internal sealed class CalleesListColumnsProvider<Item : CalleesListItem<BaseCallStackElement>>(
  protected val renderer: BaseCallStackElementRenderer,
  protected val metric: ValueMetric,
) {
  protected abstract val specificColumns: Array<CalleesListColumn<Item, *>>

  /**
   * Builds new column instances on each call, because specificColumns is a getter in Regular and
   * Diff. The name column always comes first.
   */
  fun getColumns(): Array<CalleesListColumn<out CalleesListItem<BaseCallStackElement>, *>> {
    return arrayOf(
      CalleesListColumn.MethodNameColumn(renderer, metric),
      *specificColumns
    )
  }

  private class Regular(
    model: CalleesListModel.Regular<BaseCallStackElement>,
    renderer: BaseCallStackElementRenderer,
    metric: ValueMetric,
  ) : CalleesListColumnsProvider<CalleesListItem.Regular<BaseCallStackElement>>(renderer, metric) {
    /**
     * Each maximum is taken once from the model's list when the provider is built, and it becomes
     * the divisor of the matching value column. On an empty list, maxOfOrNull gives null, so the
     * maximum falls back to 0.
     */
    private var maxTotal = model.list.maxOfOrNull { it.totalValue } ?: 0L
    private var maxOwn = model.list.maxOfOrNull { it.ownValue } ?: 0L
    override val specificColumns: Array<CalleesListColumn<CalleesListItem.Regular<BaseCallStackElement>, *>>
      get() = arrayOf(CalleesListColumn.ValueColumn(metric, maxTotal), CalleesListColumn.OwnValueColumn(metric, maxOwn))
  }

  private class Diff(
    renderer: BaseCallStackElementRenderer,
    metric: ValueMetric,
  ) : CalleesListColumnsProvider<CalleesListItem.Diff<BaseCallStackElement>>(renderer, metric) {
    override val specificColumns: Array<CalleesListColumn<CalleesListItem.Diff<BaseCallStackElement>, *>>
      get() = arrayOf(
        CalleesListColumn.DiffValueColumn(metric),
        CalleesListColumn.OldValueColumn(metric),
        CalleesListColumn.NewValueColumn(metric),
        CalleesListColumn.DiffPercentColumn(metric)
      )
  }

  /**
   * Fallback for models of any other type. It uses the empty element renderer and the sample-count
   * metric, so getColumns yields only the method-name column.
   */
  private object Empty : CalleesListColumnsProvider<CalleesListItem.Regular<BaseCallStackElement>>(
    BaseCallStackElementRenderer.Empty,
    SamplesCountMetric,
  ) {
    override val specificColumns: Array<CalleesListColumn<CalleesListItem.Regular<BaseCallStackElement>, *>> = emptyArray()
  }

  companion object {
    /**
     * The else branch catches any model that is neither Diff nor Regular and returns the shared
     * Empty provider.
     */
    fun forModel(
      model: CalleesListModel<BaseCallStackElement, CalleesListItem<BaseCallStackElement>>,
      renderer: BaseCallStackElementRenderer,
      metric: ValueMetric,
    ): CalleesListColumnsProvider<*> = when (model) {
      is CalleesListModel.Diff -> Diff(renderer, metric)
      is CalleesListModel.Regular -> Regular(model, renderer, metric)
      else -> Empty
    }
  }
}
