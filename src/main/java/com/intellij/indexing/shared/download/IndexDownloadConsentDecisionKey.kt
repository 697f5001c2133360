/*
 * Key for consent decisions, compared by value.
 */
package com.intellij.indexing.shared.download

/** What a download consent is given for: a kind of shared indexes (e.g. "jdk"), for one [server] when its indexes come from several. */
data class IndexDownloadConsentDecisionKey(val kind: String, val server: String? = null) {
  /**
   * ("jdk", null) prints jdk, and ("jdk", "s1") prints jdk:s1.
   */
  override fun toString(): String = if (server == null) kind else "$kind:$server"
}
