// Stand-in for the IDE platform's charts ChartUtils (builders of charts, datasets and grid value lists)
package com.intellij.ui.charts

object ChartUtils {
  fun <X : Number, Y : Number> lineChart(init: XYLineChart<X, Y>.() -> Unit): XYLineChart<X, Y> = XYLineChart<X, Y>().apply(init)

  fun <T> enumerator(vararg values: T): ValueIterable<T> = object : ValueIterable<T>() {
    override fun iterator(): Iterator<T> = values.iterator()
  }

  /** Adds a new dataset, set up by [init], to [holder]. */
  fun <X : Number, Y : Number> dataset(holder: XYDataHolder<X, Y>, init: XYLineDataset<X, Y>.() -> Unit): XYLineDataset<X, Y> =
    XYLineDataset<X, Y>().apply(init).also { holder.add(it) }
}
