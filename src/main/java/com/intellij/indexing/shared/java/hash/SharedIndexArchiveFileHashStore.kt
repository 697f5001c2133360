/*
 * Application service that caches a content hash per VirtualFile, computing one only for valid,
 * non-directory files that carry an ID and returning null for all others; the hashing goes through
 * a shared DiskQueryRelay.
 */
package com.intellij.indexing.shared.java.hash

import com.google.common.hash.HashCode
import com.intellij.indexing.shared.util.VirtualFileCache
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.vfs.DiskQueryRelay
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileWithId
import java.nio.file.Path

@Service
private class SharedIndexArchiveFileHashStore : VirtualFileCache<HashCode>(false) {
  override fun computeValue(file: VirtualFile): HashCode? {
    if (file.isValid && !file.isDirectory) {
      if (file !is VirtualFileWithId) {
        return null
      }
      // The path is handed to the relay, which does the disk work while letting the calling thread
      // notice cancellation.
      return hashCalculator.accessDiskWithCheckCanceled(file.toNioPath())
    }
    return null
  }

  override fun dispose() {
  }

  private companion object {
    private val log = logger<SharedIndexArchiveFileHashStore>()

    private val hashCalculator = DiskQueryRelay<Path, HashCode>(::hashCalculatorFunction)
  }
}
