// Stand-in for the IDE platform's VirtualFile (a file of the local file system, or an archive's entry)
package com.intellij.openapi.vfs

import com.intellij.openapi.util.UserDataHolderBase
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Path

open class VirtualFile(private val file: Path) : UserDataHolderBase() {
  var detectedLineSeparator: String? = null
  var charset: java.nio.charset.Charset = Charsets.UTF_8
  open val name: String get() = (file.fileName ?: JarFileSystem.getInstance().localArchive(file)?.fileName)?.toString() ?: file.toString()
  open val path: String get() = file.toString().replace('\\', '/')
  val presentableUrl: String get() = file.toString()
  val url: String get() = "file://$path"
  val extension: String? get() = name.substringAfterLast('.', "").ifEmpty { null }
  val nameWithoutExtension: String get() = name.substringBeforeLast('.')
  val isDirectory: Boolean get() = Files.isDirectory(file)
  val isValid: Boolean get() = Files.exists(file)
  val isWritable: Boolean get() = Files.isWritable(file)
  val length: Long get() = if (Files.isRegularFile(file)) Files.size(file) else 0
  val timeStamp: Long get() = if (isValid) Files.getLastModifiedTime(file).toMillis() else 0
  /**
   * Equals the disk time here; the platform's modification stamp is a counter raised on each
   * change.
   */
  val modificationStamp: Long get() = timeStamp
  val parent: VirtualFile? get() = file.parent?.let { VirtualFile(it) }
  val children: Array<VirtualFile>
    get() = if (isDirectory) Files.list(file).use { s -> s.sorted().map { VirtualFile(it) }.toList().toTypedArray() } else emptyArray()
  val fileSystem: VirtualFileSystem
    get() = if (JarFileSystem.getInstance().localArchive(file) != null) JarFileSystem.getInstance() else LocalFileSystem.getInstance()
  val inputStream: InputStream get() = Files.newInputStream(file)

  fun exists(): Boolean = isValid
  fun toNioPath(): Path = file
  fun contentsToByteArray(): ByteArray = Files.readAllBytes(file)
  fun findChild(name: String): VirtualFile? = file.resolve(name).takeIf { Files.exists(it) }?.let { VirtualFile(it) }
  fun findFileByRelativePath(relPath: String): VirtualFile? = file.resolve(relPath).takeIf { Files.exists(it) }?.let { VirtualFile(it) }
  fun getOutputStream(requestor: Any?): OutputStream = Files.newOutputStream(file)
  fun setBinaryContent(content: ByteArray) { Files.write(file, content) }
  /**
   * Does nothing; the platform's refresh re-reads the file from disk.
   */
  fun refresh(asynchronous: Boolean, recursive: Boolean) {}
  fun createChildData(requestor: Any?, name: String): VirtualFile = VirtualFile(Files.createFile(file.resolve(name)))
  fun delete(requestor: Any?) { Files.deleteIfExists(file) }

  /**
   * Two instances count as equal by normalized absolute path; the platform keeps one instance per
   * file.
   */
  override fun equals(other: Any?): Boolean = other is VirtualFile && other.file.toAbsolutePath().normalize() == file.toAbsolutePath().normalize()
  override fun hashCode(): Int = file.toAbsolutePath().normalize().hashCode()
  override fun toString(): String = url

  companion object {
    @JvmField val EMPTY_ARRAY: Array<VirtualFile> = emptyArray()
  }
}
