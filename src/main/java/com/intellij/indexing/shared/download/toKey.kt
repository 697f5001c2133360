package com.intellij.indexing.shared.download

/** The consent a suggestion needs. */
fun toKey(suggestion: SharedIndexSuggestion): IndexDownloadConsentDecisionKey = suggestion.consentKey
