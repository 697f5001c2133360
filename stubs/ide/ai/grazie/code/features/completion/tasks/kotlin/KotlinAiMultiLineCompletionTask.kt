// Stand-in for Grazie's Kotlin multi-line completion task (ai.grazie, not available): the languages it serves.
package ai.grazie.code.features.completion.tasks.kotlin

object KotlinAiMultiLineCompletionTask {
  val supportedLanguages: Set<String> = setOf("kotlin")
}
