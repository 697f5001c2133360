// Stand-in for the IDE platform's charts XYLineDataset
package com.intellij.ui.charts

open class XYLineDataset<X : Number, Y : Number> : LineDataset<X, Y>()
