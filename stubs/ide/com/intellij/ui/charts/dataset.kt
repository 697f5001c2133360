// Stand-in for the IDE platform's charts dataset builder
package com.intellij.ui.charts

fun <X : Number, Y : Number> XYDataHolder<X, Y>.dataset(init: XYLineDataset<X, Y>.() -> Unit): XYLineDataset<X, Y> = ChartUtils.dataset(this, init)
