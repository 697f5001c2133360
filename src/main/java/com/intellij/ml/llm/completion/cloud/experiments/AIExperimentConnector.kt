/*
 * The result is a list, so a language may have any number of releases, including none.
 */
package com.intellij.ml.llm.completion.cloud.experiments

/**
 * Supplies the cloud-completion experiments of one language.
 */
interface AIExperimentConnector {
  fun connect(languageId: String): List<RawAIExperimentData>
}
