/*
 * The release function reads these three fields once, after its build block runs, and stores them
 * in a RawAIExperimentData.
 */
package com.intellij.ml.llm.completion.cloud.experiments

/**
 * The settings of one release inside [experiments]; a release is off and reaches nobody unless set.
 */
class AIReleaseBuilder {
  var enabled: Boolean = false
  var userFraction: Double = 0.0
  var groups: List<CommonExperiments> = emptyList()
}
