/*
 * In-memory concurrent map of decisions; UNKNOWN is never stored, so setting it removes the key.
 */
package com.intellij.indexing.shared.download

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** The user's download decisions by consent key; a key never decided is UNKNOWN. */
@Service
class SharedIndexDownloadConsentStore {
  private val decisions = ConcurrentHashMap<IndexDownloadConsentDecisionKey, IndexDownloadConsentDecision>()

  /**
   * The project argument is not consulted.
   */
  fun decisionFor(key: IndexDownloadConsentDecisionKey, project: Project?): IndexDownloadConsentDecision =
    decisions[key] ?: IndexDownloadConsentDecision.UNKNOWN

  fun isDecisionExists(key: IndexDownloadConsentDecisionKey): Boolean = decisions.containsKey(key)

  fun setDecisionFor(key: IndexDownloadConsentDecisionKey, decision: IndexDownloadConsentDecision) {
    // After UNKNOWN is set, isDecisionExists returns false for the key.
    if (decision == IndexDownloadConsentDecision.UNKNOWN) decisions.remove(key) else decisions[key] = decision
  }

  fun setDecisionFor(keys: List<IndexDownloadConsentDecisionKey>, decision: IndexDownloadConsentDecision) {
    // Keys are set one at a time, not as one atomic step.
    keys.forEach { setDecisionFor(it, decision) }
  }
}
