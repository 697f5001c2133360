/*
 * Lists the context collectors available for Kotlin cloud completion as enum constants. Each
 * constant forwards every ContextCollector call to the collector object it was created with.
 */
package com.intellij.ml.llm.kotlin.completion.cloud

import ai.grazie.code.features.completion.tasks.kotlin.KotlinAiMultiLineCompletionTask

import com.intellij.ml.llm.completion.cloud.context.mainEditor.CodeEngineCommonStrategies
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.context.mainEditor.RecentLocationsContextCollector
import com.intellij.ml.llm.completion.cloud.context.mainEditor.RecentlyViewedContextCollector

/**
 * Kotlin's "by collector" delegation makes each constant behave as its wrapped collector. That
 * collector is created once when the enum initialises and is reused for the life of the enum.
 */
enum class KotlinCollectors(collector: ContextCollector): ContextCollector by collector {
  Imported(ImportedDeclarations()),
  PublicAndImported(PackageAndImportedDeclarations()),
  Iou(CodeEngineCommonStrategies.intersectionOverUnion(KotlinAiMultiLineCompletionTask.supportedLanguages)),
  IouPublicAndImported(IouFileAndPackageAndImportedDeclarations()),
  Rag(CodeEngineCommonStrategies.fullLineRag(KotlinAiMultiLineCompletionTask.supportedLanguages)),
  Recent(RecentlyViewedContextCollector),
  RecentLocations(RecentLocationsContextCollector()),
  /**
   * Delegates to ContextCollector.EMPTY rather than to a strategy.
   */
  File(ContextCollector.EMPTY),
  DirectoryRepomap(CodeEngineCommonStrategies.directoryRepomap())
}
