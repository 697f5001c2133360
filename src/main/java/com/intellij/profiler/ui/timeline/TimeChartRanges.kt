package com.intellij.profiler.ui.timeline

import com.intellij.ui.charts.MinMax

/** The time (x) and value (y) ranges a timeline chart shows. */
typealias TimeChartRanges<X, Y> = MinMax<X, Y>
