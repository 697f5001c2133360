/*
 * Builds the context strategy from the library function
 * kotlinIouFileAndPackageAndImportedDeclarationsStrategy for a cloud completion request. It is
 * backed by IntelliJ project services for language, file access, documents, text search, packages,
 * imports and declarations. Each createStrategy call wires a new strategy to the request's
 * project, and the wiring differs from the imported-only collector only in which library function
 * and configuration type it uses.
 */
package com.intellij.ml.llm.kotlin.completion.cloud

import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy
import ai.grazie.code.features.kotlin.completion.context.strategy.KotlinIouFileAndPackageAndImportedDeclarationsStrategyConfiguration
import ai.grazie.code.features.kotlin.completion.context.strategy.kotlinIouFileAndPackageAndImportedDeclarationsStrategy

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

internal class IouFileAndPackageAndImportedDeclarations : CodeEngineContextCollectorAdapter() {
  /**
   * The reported id inserts "Public" and so does not match the class name; code that looks
   * collectors up by id must use this exact string.
   */
  override val id: String get() = "IouFileAndPackagePublicAndImportedDeclarations"

  /**
   * The package, imports and declarations providers are constructed per request for
   * request.project. The other providers are passed in as they are, without being built here.
   */
  override suspend fun createStrategy(request: CloudCompletionRequest): ContextCollectionStrategy<IJVirtualPath> {
    // One workspace provider is shared by the text searches and the strategy
    val workspaceProvider = IJProjectWorkspaceProvider(request.project)
    // documentProvider is listed earlier than in the sibling collectors, but the arguments are
    // named, so the position has no effect. The configuration caps the work at 50 files per
    // request, and searchEverywhereTimeout bounds each request.
    return kotlinIouFileAndPackageAndImportedDeclarationsStrategy(
      languageProvider = IJLanguageProvider,
      fileSystemSelect = IJFileSystemProvider.Select,
      fileSystemRead = IJFileSystemProvider.Read,
      documentProvider = IJProjectDocumentProvider,
      textSearchPlain = request.project.let { IJTextSearchProvider.Plain(it, workspaceProvider) },
      textSearchRegex = request.project.let { IJTextSearchProvider.Regex(it, workspaceProvider) },
      workspaceProvider = workspaceProvider,
      fileSearchProvider = IJProjectWorkspaceProvider.FileSearch,
      packageProvider = IJKotlinPackageProvider(request.project),
      importsProvider = (IJKotlinImportsProvider(request.project)),
      declarationsProvider = (IJKotlinDeclarationsProvider(request.project)),
      cache = packageCache,
      configuration = KotlinIouFileAndPackageAndImportedDeclarationsStrategyConfiguration(
        maxFilesPerRequest = 50,
        timeoutPerRequest = searchEverywhereTimeout,
      )
    )
  }
}
