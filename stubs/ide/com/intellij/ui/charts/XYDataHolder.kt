// Stand-in for the IDE platform's charts XYDataHolder (the datasets of a chart being set up)
package com.intellij.ui.charts

class XYDataHolder<X : Number, Y : Number>(private val chart: LineChart<X, Y, XYLineDataset<X, Y>>) {
  fun add(dataset: XYLineDataset<X, Y>) {
    chart.datasets = chart.datasets + dataset
  }
}
