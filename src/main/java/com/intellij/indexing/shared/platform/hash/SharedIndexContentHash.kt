package com.intellij.indexing.shared.platform.hash

/**
 * A kind of content hash files are matched to chunks by: [providerId] and [version] name its storage, hashes are
 * [hashLength] bytes, and [contentBased] ones are computed from loaded file content.
 */
open class SharedIndexContentHash(val providerId: String, val version: Int, val hashLength: Int, val contentBased: Boolean)

/** The main hash: the chunk's own content hash enumerator (SHA-1 of the content). */
object SharedIndexMainContentHash : SharedIndexContentHash("main", 1, 20, true)

/** The hash of an archive's entry by its archive's id, name and CRC (SharedIndexCrcArchiveHashProvider), with no content loaded. */
object SharedIndexCrcArchiveHash : SharedIndexContentHash("crc", 2, 20, false)
