/*
 * Predicate for narrowing a file set. Directories pass through untouched, and a file passes only
 * when none of the index states recorded for its file id belongs to the given content-dependent
 * set.
 */
package com.intellij.indexing.shared.performanceTesting

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.ID
import com.intellij.util.indexing.IndexingStamp

internal class IndexedFileFilter(private val contentDependentIndexes: Set<ID<*, *>>) : (VirtualFile) -> Boolean {
    // Keeps directories and files not yet indexed by any content-dependent index
    override fun invoke(fileOrDir: VirtualFile): Boolean {
        if (fileOrDir.isDirectory) return true
        val fileId = FileBasedIndex.getFileId(fileOrDir)
        val nonTrivialIds = IndexingStamp.getNontrivialFileIndexedStates(fileId)
        val hasBeenIndexed = nonTrivialIds.any { it in contentDependentIndexes }
        return !hasBeenIndexed
    }
}
