/*
 * Opens a zip archive through the JDK zip file system and exposes it as a FileSystem by passing
 * every call to that delegate. create picks the options: read-only access, or writable with no
 * compression. A writable archive that is missing is created, along with its parent folders.
 * rootDirectory is the delegate's path "/".
 */
package com.intellij.indexing.shared.util.zipFs

import java.nio.file.FileStore
import java.nio.file.FileSystem
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.PathMatcher
import java.nio.file.WatchService
import java.nio.file.attribute.UserPrincipalLookupService
import java.nio.file.spi.FileSystemProvider

/**
 * A zip archive as a file system whose entries are stored uncompressed (the JDK's zip file system underneath):
 * [rootDirectory] is the archive's root. Opened read-only it is a pre-built chunk that is never written.
 */
class UncompressedZipFileSystem private constructor(private val delegate: FileSystem, val isPrebuilt: Boolean) : FileSystem() {
  /**
   * This is computed on each access from the delegate; paths under it are inside the archive.
   */
  val rootDirectory: Path get() = delegate.getPath("/")

  override fun provider(): FileSystemProvider = delegate.provider()
  /**
   * Closing releases the archive; a writable JDK zip file system writes its changes out on close.
   */
  override fun close() = delegate.close()
  override fun isOpen(): Boolean = delegate.isOpen
  override fun isReadOnly(): Boolean = delegate.isReadOnly
  override fun getSeparator(): String = delegate.separator
  override fun getRootDirectories(): Iterable<Path> = delegate.rootDirectories
  override fun getFileStores(): Iterable<FileStore> = delegate.fileStores
  override fun supportedFileAttributeViews(): Set<String> = delegate.supportedFileAttributeViews()
  override fun getPath(first: String, vararg more: String): Path = delegate.getPath(first, *more)
  override fun getPathMatcher(syntaxAndPattern: String): PathMatcher = delegate.getPathMatcher(syntaxAndPattern)
  override fun getUserPrincipalLookupService(): UserPrincipalLookupService = delegate.userPrincipalLookupService
  override fun newWatchService(): WatchService = delegate.newWatchService()

  companion object {
    /** Opens the archive at [path]; one that does not exist yet is made, unless [readOnly]. */
    @JvmStatic
    @JvmOverloads
    fun create(path: Path, readOnly: Boolean = false): UncompressedZipFileSystem {
      val env = HashMap<String, Any>()
      // Read-only mode sets no create option, so opening a missing archive this way fails.
      if (readOnly) env["accessMode"] = "readOnly"
      else {
        // Entries are stored without deflating.
        env["noCompression"] = "true"
        if (!Files.exists(path)) {
          path.parent?.let { Files.createDirectories(it) }
          // create is set only when the file is missing, so an existing archive is opened rather
          // than replaced.
          env["create"] = "true"
        }
      }
      // isPrebuilt simply mirrors readOnly.
      return UncompressedZipFileSystem(FileSystems.newFileSystem(path, env), readOnly)
    }
  }
}
