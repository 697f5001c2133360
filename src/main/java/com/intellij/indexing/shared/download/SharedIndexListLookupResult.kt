/*
 * Functional interface, so lambdas implement it.
 */
package com.intellij.indexing.shared.download

/** Tells for an index URL whether its list has it. */
fun interface SharedIndexListLookupResult {
  /**
   * rejectAllListLookupResult ignores both arguments and always answers SKIP.
   */
  fun testUrl(request: SharedIndexLookupRequest, url: String): SharedIndexUrlDecision
}

/** The answer when no list is available: every URL is skipped. */
val rejectAllListLookupResult: SharedIndexListLookupResult = SharedIndexListLookupResult { _, _ -> SharedIndexUrlDecision.SKIP }
