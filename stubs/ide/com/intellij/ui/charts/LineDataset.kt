// Stand-in for the IDE platform's charts LineDataset (points joined by a line)
package com.intellij.ui.charts

abstract class LineDataset<X : Number, Y : Number> : Dataset<Coordinates<X, Y>>()
