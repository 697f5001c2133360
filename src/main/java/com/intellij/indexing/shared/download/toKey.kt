package com.intellij.indexing.shared.download

/** The consent a suggestion needs: the one of its kind. */
fun toKey(suggestion: SharedIndexSuggestion): IndexDownloadConsentDecisionKey = IndexDownloadConsentDecisionKey(suggestion.sharedIndexId.kind)
