// Stand-in for the IDE platform's JarFileSystem: the entries of a local .jar or .zip, read through the JDK's zip file
// system (an entry's VirtualFile is a path in it); it tells the entries' CRCs, as the platform's archive handler does.
package com.intellij.openapi.vfs

import com.intellij.openapi.vfs.impl.ZipHandlerBase
import com.intellij.openapi.vfs.newvfs.ArchiveFileSystem
import java.nio.file.FileSystem
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipFile

class JarFileSystem : ArchiveFileSystem(), IntegrityCheckCapableFileSystem {
  /** Each opened archive's file system, with the local archive it reads. */
  private val archives = ConcurrentHashMap<FileSystem, Path>()

  /** The root of the archive [file] (a local .jar or .zip). */
  @Synchronized
  fun getJarRootForLocalFile(file: VirtualFile): VirtualFile? {
    val local = file.toNioPath().toAbsolutePath().normalize()
    val fs = archives.entries.find { it.value == local }?.key
             ?: runCatching { FileSystems.newFileSystem(local) }.getOrNull()?.also { archives[it] = local } ?: return null
    return VirtualFile(fs.rootDirectories.first())
  }

  /** The local archive that holds [path], if it is an archive entry. */
  internal fun localArchive(path: Path): Path? = archives[path.fileSystem]

  override fun getRootByEntry(entry: VirtualFile): VirtualFile? =
    entry.toNioPath().takeIf { localArchive(it) != null }?.let { VirtualFile(it.root) }

  /** The entry's modification time, or its CRC where the archive handler uses CRCs instead of timestamps. */
  override fun getTimeStamp(file: VirtualFile): Long =
    if (ZipHandlerBase.getUseCrcInsteadOfTimestampPropertyValue()) Files.getAttribute(file.toNioPath(), "zip:crc") as Long
    else file.timeStamp

  override fun getArchiveCrcHashes(file: VirtualFile): Map<String, Long> =
    ZipFile(localArchive(file.toNioPath())!!.toFile()).use { zip ->
      zip.entries().asSequence().filter { !it.isDirectory }.associate { it.name to it.crc }
    }

  companion object {
    private val INSTANCE = JarFileSystem()
    @JvmStatic fun getInstance(): JarFileSystem = INSTANCE
  }
}
