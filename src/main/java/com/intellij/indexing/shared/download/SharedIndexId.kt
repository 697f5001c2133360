package com.intellij.indexing.shared.download

/** Names one shared index: its [kind] (e.g. "jdk"), the index server folder [baseUrl] and the [hash] of what it indexes. */
data class SharedIndexId(val kind: String, val baseUrl: String, val hash: String)
