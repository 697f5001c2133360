/*
 * The three answers a consent can have; UNKNOWN means undecided.
 */
package com.intellij.indexing.shared.download

enum class IndexDownloadConsentDecision { ALLOWED, DENIED, UNKNOWN }
