package com.intellij.indexing.shared.download

/** The auth settings configured for the index server at [url]. */
data class SharedIndexAuthParams(val url: String, val params: Map<String, Any?>)
