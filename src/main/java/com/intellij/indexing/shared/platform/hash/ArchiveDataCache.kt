/*
 * Caches per-archive data for virtual files: a file whose name yields an archive id gets an
 * ArchiveData, whose CRC map is read from the file system only on first access.
 */
package com.intellij.indexing.shared.platform.hash

import com.intellij.indexing.shared.util.VirtualFileCache
import com.intellij.openapi.components.Service
import com.intellij.openapi.vfs.IntegrityCheckCapableFileSystem
import com.intellij.openapi.vfs.VirtualFile

@Service
internal class ArchiveDataCache : VirtualFileCache<ArchiveData>(true) {
  override fun computeValue(file: VirtualFile): ArchiveData? {
    // A file whose name yields no archive id produces no ArchiveData.
    val archiveId = getArchiveId(file.name) ?: return null
    return ArchiveData(archiveId, crcs = lazy {
      (file.fileSystem as IntegrityCheckCapableFileSystem).getArchiveCrcHashes(file)
    })
  }
}
