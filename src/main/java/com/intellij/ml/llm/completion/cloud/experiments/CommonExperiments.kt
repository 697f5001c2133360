/*
 * These values end up in AIReleaseBuilder.groups and then in RawAIExperimentData.groups.
 */
package com.intellij.ml.llm.completion.cloud.experiments

/**
 * Experiment groups shared by all languages.
 */
enum class CommonExperiments {
  JetCloudFilterModel,
  JetLocalFilterModelVersion2,
}
