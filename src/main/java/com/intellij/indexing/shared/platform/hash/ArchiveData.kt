package com.intellij.indexing.shared.platform.hash

/** An archive's id ([name]) and the CRCs of its entries by path, read when first asked. */
internal class ArchiveData(val name: String, val crcs: Lazy<Map<String, Long>>)
