// Stand-in for Grazie's Kotlin IouFileAndPackageAndImportedDeclarations strategy factory (ai.grazie, not available): gathers the given providers into one strategy.
package ai.grazie.code.features.kotlin.completion.context.strategy

import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy
import ai.grazie.code.features.common.completion.context.strategy.ProvidedContextCollectionStrategy

fun <P> kotlinIouFileAndPackageAndImportedDeclarationsStrategy(
  languageProvider: Any,
  fileSystemSelect: Any,
  fileSystemRead: Any,
  textSearchPlain: Any,
  textSearchRegex: Any,
  workspaceProvider: Any,
  fileSearchProvider: Any,
  documentProvider: Any,
  packageProvider: Any,
  importsProvider: Any,
  declarationsProvider: Any,
  cache: Any,
  configuration: KotlinIouFileAndPackageAndImportedDeclarationsStrategyConfiguration,
): ContextCollectionStrategy<P> = ProvidedContextCollectionStrategy(
  "IouFileAndPackageAndImportedDeclarations",
  listOf(languageProvider, fileSystemSelect, fileSystemRead, textSearchPlain, textSearchRegex, workspaceProvider,
         fileSearchProvider, documentProvider, packageProvider, importsProvider, declarationsProvider, cache),
  configuration,
)
