/*
 * Suggesters are found through sharedIndexSuggesterEP and each one names a single kind. By default
 * that kind alone chooses the consent key under which the user's decision is stored.
 */
package com.intellij.indexing.shared.download

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/**
 * Suggests the shared indexes of one [kind] for a project: on a rescan ([suggestIndexes]) and from the encoded form
 * other code passes to SharedIndexDownloadService.suggestIndexes ([decodeSuggestions]).
 */
interface SharedIndexSuggester {
  val kind: String

  fun getConsentKey(): IndexDownloadConsentDecisionKey? = IndexDownloadConsentDecisionKey(kind)

  fun suggestIndexes(project: Project): List<SharedIndexSuggestion>

  fun decodeSuggestions(project: Project, encodedSuggestions: Collection<String>): List<SharedIndexSuggestion>
}

/**
 * Registered implementations are read through this point; for example,
 * SharedIndexSuggestionService.resolveSuggestions asks each of them in turn.
 */
val sharedIndexSuggesterEP: ExtensionPointName<SharedIndexSuggester> = ExtensionPointName("com.intellij.sharedIndexSuggester")
