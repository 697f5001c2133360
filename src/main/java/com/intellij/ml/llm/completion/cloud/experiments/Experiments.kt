/*
 * A small builder DSL. experiments runs its block on a fresh builder, and each release call inside
 * the block appends one entry built from its own block. toList returns a copy in declaration
 * order.
 */
package com.intellij.ml.llm.completion.cloud.experiments

/**
 * Declares the experiments of [languageId], one entry per [release].
 */
fun experiments(languageId: String, build: AIExperimentsBuilder.() -> Unit): List<RawAIExperimentData> =
  AIExperimentsBuilder(languageId).apply(build).releases.toList()

fun AIExperimentsBuilder.release(version: String, build: AIReleaseBuilder.() -> Unit) {
  val release = AIReleaseBuilder().apply(build)
  releases += RawAIExperimentData(languageId, version, release.enabled, release.userFraction, release.groups)
}
