/*
 * Builds the context strategy from kotlinPackageAndImportedDeclarationsStrategy for a cloud
 * completion request. It supplies IntelliJ-backed providers and a configuration. Each
 * createStrategy call produces a new strategy bound to the request's project.
 */
package com.intellij.ml.llm.kotlin.completion.cloud

import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy
import ai.grazie.code.features.kotlin.completion.context.strategy.KotlinPackageAndImportedDeclarationsStrategyConfiguration
import ai.grazie.code.features.kotlin.completion.context.strategy.kotlinPackageAndImportedDeclarationsStrategy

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

internal class PackageAndImportedDeclarations : CodeEngineContextCollectorAdapter() {
  /**
   * The id adds "Public" and drops the class name's form, so lookups by id must use this string
   * exactly.
   */
  override val id: String get() = "PackagePublicAndImportedDeclarations"
  /**
   * The package, imports and declarations providers are constructed fresh here for
   * request.project. The language, file system, document and file search providers are passed in
   * as they are.
   */
  override suspend fun createStrategy(request: CloudCompletionRequest): ContextCollectionStrategy<IJVirtualPath> {
    // One workspace provider is shared by the text searches and the strategy
    val workspaceProvider = IJProjectWorkspaceProvider(request.project)
    // The configuration limits the strategy to 50 files per request and uses
    // searchEverywhereTimeout as each request's time limit. packageCache is supplied as the
    // strategy's cache.
    return kotlinPackageAndImportedDeclarationsStrategy(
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
      configuration = KotlinPackageAndImportedDeclarationsStrategyConfiguration(
        maxFilesPerRequest = 50,
        timeoutPerRequest = searchEverywhereTimeout,
      )
    )
  }
}
