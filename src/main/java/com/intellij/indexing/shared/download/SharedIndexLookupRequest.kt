/*
 * Abstract request that subclasses fill in with the kind, the chunk name, the base URL and the
 * index URLs.
 */
package com.intellij.indexing.shared.download

/**
 * What to look a shared index up for: the index list files at [indexUrls] under [baseUrl] are searched for an entry
 * of [kind]; requests equal by value are looked up once.
 */
abstract class SharedIndexLookupRequest {
  abstract val kind: String

  /** How the downloaded chunk is named to the user. */
  abstract val presentableChunkName: String

  /** Whether the list file under each URL's parent folder may rule the URL out before it is fetched. */
  open val useListJsonIndexToSkipUrls: Boolean get() = true

  abstract fun baseUrl(): String

  abstract fun indexUrls(): List<String>
}
