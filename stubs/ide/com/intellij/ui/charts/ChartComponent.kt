// Stand-in for the IDE platform's charts ChartComponent (something painted on a chart)
package com.intellij.ui.charts

import java.awt.Graphics2D

interface ChartComponent {
  fun paintComponent(g: Graphics2D)
}
