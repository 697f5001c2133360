/*
 * Hashes archive entries from archive metadata instead of their bytes. It finds the entry's
 * archive root, fetches cached ArchiveData, picks a CRC, and passes archive name, entry name and
 * CRC to IndexedHashesSupport. A missing root, data or CRC, a zero CRC, or an IOException yields
 * null.
 */
package com.intellij.indexing.shared.platform.hash

import com.intellij.openapi.components.service
import com.intellij.openapi.vfs.IntegrityCheckCapableFileSystem
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.impl.ZipHandlerBase
import com.intellij.openapi.vfs.newvfs.ArchiveFileSystem
import com.intellij.util.indexing.IndexedFile
import com.intellij.util.indexing.IndexedHashesSupport
import java.io.IOException
import kotlin.text.Charsets

internal class SharedIndexCrcArchiveHashProvider : SharedIndexContentHashProvider {
  override fun getInfo(): SharedIndexContentHash = SharedIndexCrcArchiveHash

  override fun computeHash(content: IndexedFile): ByteArray? {
    val file = content.file
    val fs = file.fileSystem
    if (fs is ArchiveFileSystem && fs is IntegrityCheckCapableFileSystem) {
      val archiveFile = getArchiveFile(file, fs) ?: return null
      val archiveData: ArchiveData
      val crc: Long
      try {
        archiveData = service<ArchiveDataCache>().getOrComputeValue(archiveFile) ?: return null
        // With the zip handler's CRC-instead-of-timestamp property set, the value comes from
        // fs.getTimeStamp; otherwise it comes from the archive CRC map, keyed by the entry's path
        // relative to the archive root.
        crc = if (ZipHandlerBase.getUseCrcInsteadOfTimestampPropertyValue()) {
          fs.getTimeStamp(file)
        }
        else {
          archiveData.crcs.value[VfsUtil.getRelativePath(file, archiveFile)] ?: return null
        }
      }
      catch (e: IOException) {
        return null
      }

      // Zero counts as no CRC, so no hash is produced.
      if (crc == 0L) return null
      // For example, archive name a, entry B.class and crc 42 give the UTF-8 bytes of
      // "a:B.class:42".
      val deterministicInput = "${archiveData.name}:${file.name}:$crc".toByteArray(Charsets.UTF_8)
      return IndexedHashesSupport.calculateIndexedHash(content, deterministicInput)
    }
    return null
  }

  private fun getArchiveFile(archiveEntry: VirtualFile, fs: ArchiveFileSystem): VirtualFile? {
    val localFile = fs.getRootByEntry(archiveEntry) ?: return null
    check(localFile.fileSystem == fs)
    return localFile
  }
}
