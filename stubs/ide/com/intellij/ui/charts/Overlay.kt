// Stand-in for the IDE platform's charts Overlay (a part painted over a chart, after its grid and datasets)
package com.intellij.ui.charts

abstract class Overlay<T : ChartWrapper<*, *>> : ChartComponent {
  /** The chart this overlay is painted on; set by the chart before each paint. */
  lateinit var chart: T
}
