package com.intellij.indexing.shared.platform.impl

import com.intellij.util.io.StorageLockContext

/** The storage lock context the storages of one chunk share. */
internal fun createStorageLockContext(chunkId: Int): StorageLockContext = StorageLockContext()
