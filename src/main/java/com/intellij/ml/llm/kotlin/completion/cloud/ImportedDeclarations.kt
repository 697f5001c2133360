/*
 * Builds the context strategy that gathers declarations reached through the Kotlin file's imports
 * for a cloud completion request. It does this by passing IntelliJ project services into the
 * library function kotlinImportedDeclarationsStrategy. Each call to createStrategy builds a new
 * strategy for the request's project.
 */
package com.intellij.ml.llm.kotlin.completion.cloud

import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy
import ai.grazie.code.features.kotlin.completion.context.strategy.KotlinImportedDeclarationsStrategyConfiguration
import ai.grazie.code.features.kotlin.completion.context.strategy.kotlinImportedDeclarationsStrategy

import com.intellij.ml.llm.codeEngine.IJFileSystemProvider
import com.intellij.ml.llm.codeEngine.IJLanguageProvider
import com.intellij.ml.llm.codeEngine.IJProjectDocumentProvider
import com.intellij.ml.llm.codeEngine.IJProjectWorkspaceProvider
import com.intellij.ml.llm.codeEngine.IJTextSearchProvider
import com.intellij.ml.llm.codeEngine.IJVirtualPath
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CodeEngineContextCollectorAdapter
import com.intellij.ml.llm.kotlin.completion.cloud.codeEngine.IJKotlinDeclarationsProvider
import com.intellij.ml.llm.kotlin.completion.cloud.codeEngine.IJKotlinImportsProvider
import com.intellij.ml.llm.kotlin.completion.cloud.codeEngine.IJKotlinPackageProvider

internal class ImportedDeclarations : CodeEngineContextCollectorAdapter() {
  /**
   * A getter, so the same literal is returned on every read; it matches the class name, unlike the
   * ids of the sibling collectors.
   */
  override val id: String get() = "ImportedDeclarations"

  /**
   * The package, imports and declarations providers are constructed fresh here for
   * request.project. The language, file system, document and file search providers are passed in
   * as they are, without being built per request.
   */
  override suspend fun createStrategy(request: CloudCompletionRequest): ContextCollectionStrategy<IJVirtualPath> {
    // One workspace provider is shared by the text searches and the strategy
    val workspaceProvider = IJProjectWorkspaceProvider(request.project)
    // With named arguments, their order does not matter. The configuration limits the strategy to
    // 50 files per request and bounds each request by searchEverywhereTimeout. packageCache is
    // handed in as the strategy's cache.
    return kotlinImportedDeclarationsStrategy(
      languageProvider = IJLanguageProvider,
      fileSystemSelect = IJFileSystemProvider.Select,
      fileSystemRead = IJFileSystemProvider.Read,
      textSearchPlain = request.project.let { IJTextSearchProvider.Plain(it, workspaceProvider) },
      textSearchRegex = request.project.let { IJTextSearchProvider.Regex(it, workspaceProvider) },
      workspaceProvider = workspaceProvider,
      fileSearchProvider = IJProjectWorkspaceProvider.FileSearch,
      documentProvider = IJProjectDocumentProvider,
      packageProvider = IJKotlinPackageProvider(request.project),
      importsProvider = (IJKotlinImportsProvider(request.project)),
      declarationsProvider = (IJKotlinDeclarationsProvider(request.project)),
      cache = packageCache,
      configuration = KotlinImportedDeclarationsStrategyConfiguration(
        maxFilesPerRequest = 50,
        timeoutPerRequest = searchEverywhereTimeout,
      )
    )
  }
}
