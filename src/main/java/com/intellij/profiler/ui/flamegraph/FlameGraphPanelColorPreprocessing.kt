/*
 * Preprocesses colors for the newly appeared nodes under a background progress indicator, then
 * repaints the panel once that suspending step finishes.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.openapi.progress.withBackgroundProgress
import com.intellij.profiler.profilerMessage

private suspend fun FlameGraphPanel<*>.runColorPreprocessing(
  lastAppearedNodes: Array<FlameGraphNode<*>>,
  preprocessor: FlameChartColorsPreprocessor,
) {
  withBackgroundProgress(project, profilerMessage("ui.flamechart.colors.preprocessor.progress")) {
    preprocessor.preprocess(lastAppearedNodes)
  }
  repaint()
}
