// Stand-in for the IDE platform's charts ChartUtils (builders of charts, datasets and grid value lists)
package com.intellij.ui.charts

object ChartUtils {
  fun <X : Number, Y : Number> lineChart(init: XYLineChart<X, Y>.() -> Unit): XYLineChart<X, Y> = XYLineChart<X, Y>().apply(init)

  fun <T> enumerator(vararg values: T): ValueIterable<T> = object : ValueIterable<T>() {
    override fun iterator(): Iterator<T> = values.iterator()
  }

  /** Every multiple of [step] in the range shown. */
  fun generator(step: Long): ValueIterable<Long> = object : ValueIterable<Long>() {
    override fun iterator(): Iterator<Long> = (Math.floorDiv(min?.toLong() ?: 0L, step) * step..(max?.toLong() ?: 0L) step step).iterator()
  }

  fun generator(step: Int): ValueIterable<Int> = object : ValueIterable<Int>() {
    override fun iterator(): Iterator<Int> = (Math.floorDiv(min?.toInt() ?: 0, step) * step..(max?.toInt() ?: 0) step step).iterator()
  }

  /** Adds a new dataset, set up by [init], to [holder]. */
  fun <X : Number, Y : Number> dataset(holder: XYDataHolder<X, Y>, init: XYLineDataset<X, Y>.() -> Unit): XYLineDataset<X, Y> =
    XYLineDataset<X, Y>().apply(init).also { holder.add(it) }
}
