/*
 * The experiments and release functions fill releases, and experiments copies the list out
 * afterwards.
 */
package com.intellij.ml.llm.completion.cloud.experiments

/**
 * Collects the releases declared inside [experiments].
 */
class AIExperimentsBuilder(val languageId: String) {
  internal val releases = mutableListOf<RawAIExperimentData>()
}
