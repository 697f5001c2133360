// Stand-in for Grazie's Kotlin ImportedDeclarations strategy settings (ai.grazie, not available).
package ai.grazie.code.features.kotlin.completion.context.strategy

import kotlin.time.Duration

data class KotlinImportedDeclarationsStrategyConfiguration(
  val maxFilesPerRequest: Int,
  val timeoutPerRequest: Duration,
)
