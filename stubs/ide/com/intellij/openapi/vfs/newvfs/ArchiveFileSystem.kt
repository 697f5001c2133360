// Stand-in for the IDE platform's ArchiveFileSystem: a file system of an archive's entries
package com.intellij.openapi.vfs.newvfs

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileSystem

abstract class ArchiveFileSystem : VirtualFileSystem() {
  /** The root of the archive that holds [entry]. */
  abstract fun getRootByEntry(entry: VirtualFile): VirtualFile?

  abstract fun getTimeStamp(file: VirtualFile): Long
}
