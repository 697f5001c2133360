package com.intellij.indexing.shared.download

/** What a download consent is given for: a kind of shared indexes (e.g. "jdk"). */
data class IndexDownloadConsentDecisionKey(val kind: String) {
  override fun toString(): String = kind
}
