/*
 * Declares which completion experiments apply to a given language id, as one release block.
 */
package com.intellij.ml.llm.kotlin.completion.cloud

import com.intellij.ml.llm.completion.cloud.experiments.AIExperimentConnector
import com.intellij.ml.llm.completion.cloud.experiments.CommonExperiments
import com.intellij.ml.llm.completion.cloud.experiments.RawAIExperimentData
import com.intellij.ml.llm.completion.cloud.experiments.experiments
import com.intellij.ml.llm.completion.cloud.experiments.release

internal class KotlinExperimentConnector : AIExperimentConnector {
  override fun connect(languageId: String): List<RawAIExperimentData> =
    experiments(languageId) {
      // Enabled with userFraction 1.0, so the full user fraction gets both listed groups; a value
      // of 0.5 would cover half.
      release("2025.1") {
        this.enabled = true
        this.userFraction = 1.0
        this.groups = listOf(
          CommonExperiments.JetCloudFilterModel,
          CommonExperiments.JetLocalFilterModelVersion2,
        )
      }
    }
}
