/*
 * Asks every registered suggester in turn and joins their lists in extension order.
 */
package com.intellij.indexing.shared.download

import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.project.Project

/** The shared indexes the project's suggesters propose now; a failing suggester is logged and skipped. */
@Service(Service.Level.PROJECT)
class SharedIndexSuggestionService(private val project: Project) {
  fun resolveSuggestions(): List<SharedIndexSuggestion> = sharedIndexSuggesterEP.extensionList.flatMap {
    try {
      it.suggestIndexes(project)
    }
    catch (e: Throwable) {
      // Control-flow exceptions such as cancellation are rethrown, so a cancelled rescan stops
      // instead of being logged as a suggester failure.
      if (e is ControlFlowException) throw e
      downloadLogger.warn("Suggester ${it.kind} failed: ${e.message}", e)
      // Returning an empty list keeps the other suggesters' results.
      emptyList()
    }
  }
}
