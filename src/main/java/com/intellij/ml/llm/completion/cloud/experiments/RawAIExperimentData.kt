package com.intellij.ml.llm.completion.cloud.experiments

/**
 * One release's experiment setup for a language, as the experiment DSL produces it.
 */
data class RawAIExperimentData(
  val languageId: String,
  val release: String,
  val enabled: Boolean,
  val userFraction: Double,
  val groups: List<CommonExperiments>,
)
