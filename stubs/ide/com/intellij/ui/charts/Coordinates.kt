// Stand-in for the IDE platform's charts Coordinates (one point of a line dataset)
package com.intellij.ui.charts

data class Coordinates<X : Number, Y : Number>(val x: X, val y: Y)
