// Stand-in for the IDE platform's IntegrityCheckCapableFileSystem: an archive file system that tells its entries' CRCs
package com.intellij.openapi.vfs

interface IntegrityCheckCapableFileSystem {
  /** The CRC of each entry of the archive whose root is [file], by the entry's path in the archive. */
  fun getArchiveCrcHashes(file: VirtualFile): Map<String, Long>
}
