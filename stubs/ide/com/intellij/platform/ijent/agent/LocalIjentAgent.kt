// Stands in for the IJent agent: serves the IjentGrpc file-system calls over this machine's files on a loopback gRPC port.
package com.intellij.platform.ijent.agent

import com.google.protobuf.ByteString
import com.intellij.platform.ijent.impl.proto.*
import com.intellij.platform.ijent.impl.proto.Nothing
import com.intellij.platform.ijent.impl.proto.Path
import io.grpc.Server
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.file.*
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.PosixFileAttributes
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.io.path.isDirectory
import kotlin.io.path.isRegularFile
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name

class LocalIjentAgent : IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase() {
  private val openedFiles = ConcurrentHashMap<Long, FileChannel>()
  private val nextId = AtomicLong(1)
  private var server: Server? = null

  /** Starts serving on a free loopback port and returns the port. */
  fun start(): Int {
    val started = NettyServerBuilder.forAddress(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).addService(this).build().start()
    server = started
    return started.port
  }

  fun stop() {
    server?.shutdownNow()?.awaitTermination()
    openedFiles.values.forEach { it.close() }
  }

  private fun Path.local(): java.nio.file.Path = java.nio.file.Path.of(path)
  private fun protoPath(p: java.nio.file.Path): Path = Path.newBuilder().setPath(p.toString()).build()
  private val nothing = Nothing.getDefaultInstance()

  override suspend fun getUserHome(request: Nothing): Path = Path.newBuilder().setPath(System.getProperty("user.home") ?: "").build()

  override suspend fun stat(request: StatRequest): StatResult {
    val p = request.path.local()
    val options = if (request.resolveSymlinks) emptyArray() else arrayOf(LinkOption.NOFOLLOW_LINKS)
    return try {
      StatResult.newBuilder().setFileInfo(fileInfo(p, options)).build()
    }
    catch (e: IOException) {
      StatResult.newBuilder().setError(ErrnoMessageWithPath.newBuilder().setPath(request.path)
        .setError(ErrnoMessage.newBuilder().setErrno(if (e is NoSuchFileException) 2 else 5).setMessage(e.toString()))).build()
    }
  }

  private fun fileInfo(p: java.nio.file.Path, options: Array<LinkOption>): FileInfo {
    val attrs = Files.readAttributes(p, BasicFileAttributes::class.java, *options)
    val b = FileInfo.newBuilder()
      .setType(when {
        attrs.isSymbolicLink -> FileType.SYMLINK
        attrs.isDirectory -> FileType.DIRECTORY
        attrs.isRegularFile -> FileType.REGULAR
        else -> FileType.OTHER
      })
      .setSize(attrs.size())
      .setLastModifiedTime(attrs.lastModifiedTime().toMillis())
      .setLastAccessTime(attrs.lastAccessTime().toMillis())
      .setCreationTime(attrs.creationTime().toMillis())
    if (attrs.isSymbolicLink) b.symlinkPath = protoPath(Files.readSymbolicLink(p))
    runCatching { Files.readAttributes(p, PosixFileAttributes::class.java, *options) }.getOrNull()?.let { posix ->
      val mask = posix.permissions().sumOf { 1 shl (8 - it.ordinal) }
      b.permissionsPosix = PosixPermissions.newBuilder().setMask(mask).build()
    }
    return b.build()
  }

  private fun listing(request: ListDirectoryRequest, withAttrs: Boolean): ListDirectoryResponse {
    val p = request.path.local()
    val b = ListDirectoryResponse.newBuilder()
    val error = when {
      !Files.exists(p) -> b.setErrorDoesNotExist(true)
      !p.isDirectory() -> b.setErrorNotDirectory(true)
      !Files.isReadable(p) -> b.setErrorPermissionDenied(true)
      else -> null
    }
    if (error != null) return b.setErrorPath(request.path).setErrorMessage(p.toString()).build()
    for (entry in p.listDirectoryEntries().sortedBy { it.name }) {
      if (withAttrs) {
        val options = if (request.resolveSymlinks) emptyArray() else arrayOf(LinkOption.NOFOLLOW_LINKS)
        b.addFileInfo(FileInfoAndName.newBuilder().setName(entry.name).setFileInfo(fileInfo(entry, options)))
      }
      else b.addName(entry.name)
    }
    return b.build()
  }

  override suspend fun listDirectory(request: ListDirectoryRequest): ListDirectoryResponse = listing(request, false)

  override suspend fun listDirectoryWithAttrs(request: ListDirectoryRequest): ListDirectoryResponse = listing(request, true)

  override suspend fun createDirectory(request: CreateDirectoryRequest): CreateDirectoryResponse {
    val p = request.dirPath.local()
    val b = CreateDirectoryResponse.newBuilder()
    return when {
      p.isDirectory() -> b.setDirAlreadyExists(nothing)
      Files.exists(p) -> b.setFileAlreadyExists(nothing)
      else -> try {
        Files.createDirectory(p); b.setSuccessful(nothing)
      }
      catch (e: AccessDeniedException) {
        b.setPermissionDenied(nothing)
      }
      catch (e: IOException) {
        b.setOther(e.toString())
      }
    }.build()
  }

  override suspend fun deleteDirectory(request: DeleteDirectoryRequest): DeleteDirectoryResponse {
    val p = request.path.local()
    val b = DeleteDirectoryResponse.newBuilder()
    return when {
      !Files.exists(p) -> b.setDirAlreadyDeleted(nothing)
      !p.isDirectory() -> b.setOther("Not a directory: $p")
      !request.removeContents && Files.list(p).use { it.findAny().isPresent } -> b.setDirNotEmpty(nothing)
      else -> try {
        p.toFile().deleteRecursively().let { if (it) b.setSuccessful(nothing) else b.setPermissionDenied(nothing) }
      }
      catch (e: SecurityException) {
        b.setPermissionDenied(nothing)
      }
    }.build()
  }

  override suspend fun copy(request: CopyRequest): CopyResponse {
    val b = CopyResponse.newBuilder()
    return try {
      Files.copy(request.source.local(), request.target.local(), StandardCopyOption.REPLACE_EXISTING)
      b.setSuccessful(nothing)
    }
    catch (e: NoSuchFileException) {
      b.setSourceDoesNotExist(nothing)
    }
    catch (e: AccessDeniedException) {
      b.setPermissionDenied(nothing)
    }
    catch (e: IOException) {
      b.setOther(e.toString())
    }.build()
  }

  override suspend fun openFile(request: OpenFileRequest): OpenFileResponse {
    val p = request.path.local()
    val b = OpenFileResponse.newBuilder()
    // Java refuses READ together with APPEND: an appending writer only writes.
    val options = mutableSetOf<OpenOption>()
    if (!request.append) options += StandardOpenOption.READ
    if (request.write) {
      options += StandardOpenOption.WRITE
      if (request.append) options += StandardOpenOption.APPEND
      if (request.truncate) options += StandardOpenOption.TRUNCATE_EXISTING
      when (request.creationPolicy) {
        FileCreationPolicy.ONLY_CREATE -> options += StandardOpenOption.CREATE_NEW
        FileCreationPolicy.ONLY_OPEN_EXISTING -> Unit
        else -> options += StandardOpenOption.CREATE
      }
    }
    val parent = p.parent
    val error = when {
      parent != null && !Files.exists(parent) -> b.setErrorDoesNotExist(true)
      parent != null && !parent.isDirectory() -> b.setErrorNotDirectory(true)
      p.isDirectory() -> b.setErrorNotFile(true)
      !request.write && !Files.exists(p) -> b.setErrorDoesNotExist(true)
      else -> null
    }
    if (error != null) return b.setErrorPath(request.path).setErrorMessage(p.toString()).build()
    return try {
      val id = nextId.getAndIncrement()
      openedFiles[id] = FileChannel.open(p, options)
      b.setOpenedFileId(id).build()
    }
    catch (e: IOException) {
      when (e) {
        is NoSuchFileException -> b.setErrorDoesNotExist(true)
        is AccessDeniedException -> b.setErrorPermissionDenied(true)
        else -> b
      }.setErrorPath(request.path).setErrorMessage(e.toString()).build()
    }
  }

  override suspend fun read(request: ReadRequest): ReadResponse {
    val channel = openedFiles[request.openedFileId] ?: return ReadResponse.newBuilder().setFileNotOpened(nothing).build()
    val buf = ByteBuffer.allocate(request.size)
    return try {
      val n = channel.read(buf)
      ReadResponse.newBuilder().setData(ByteString.copyFrom(buf.array(), 0, maxOf(n, 0))).build()
    }
    catch (e: IOException) {
      ReadResponse.newBuilder().setOther(e.toString()).build()
    }
  }

  override suspend fun write(request: WriteRequest): WriteResponse {
    val channel = openedFiles[request.openedFileId] ?: return WriteResponse.newBuilder().setFileNotOpened(nothing).build()
    return try {
      WriteResponse.newBuilder().setBytesWritten(channel.write(request.data.asReadOnlyByteBuffer())).build()
    }
    catch (e: IOException) {
      WriteResponse.newBuilder().setOther(e.toString()).build()
    }
  }

  override suspend fun seek(request: SeekRequest): SeekResponse {
    val channel = openedFiles[request.openedFileId] ?: return SeekResponse.newBuilder().setFileNotOpened(nothing).build()
    val base = when (request.whence) {
      SeekWhence.CURRENT -> channel.position()
      SeekWhence.END -> channel.size()
      else -> 0L
    }
    val target = base + request.offset
    if (target < 0) return SeekResponse.newBuilder().setOther("Invalid position $target").build()
    channel.position(target)
    return SeekResponse.newBuilder().setPosition(target).build()
  }

  override suspend fun closeFile(request: CloseFileRequest): CloseFileResponse {
    val channel = openedFiles.remove(request.openedFileId)
      ?: return CloseFileResponse.newBuilder().setErrorMessage("File not opened: ${request.openedFileId}").build()
    channel.close()
    return CloseFileResponse.getDefaultInstance()
  }
}
