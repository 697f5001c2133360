/*
 * Runs the gRPC file-system delegate against a local agent started in the same process, and checks
 * every result both through the delegate and directly on disk with java.nio. Each test builds a
 * fresh setup: a plaintext Netty channel to the port returned by `agent.start()`, then a delegate
 * on a coroutine stub over that channel, set to UNIX path rules. Most calls return `IjentFsResult`
 * values that the tests cast to `Ok` or `Error`, while `createDirectory`, `deleteDirectory`,
 * `copy` and a second `close` report failure by throwing typed exceptions. The order in `start`
 * matters, because the channel cannot be built until the agent has reported its port.
 */
package com.intellij.platform.ijent.impl

import com.intellij.platform.ijent.IjentId
import com.intellij.platform.ijent.agent.LocalIjentAgent
import com.intellij.platform.ijent.community.impl.IjentFsResultImpl
import com.intellij.platform.ijent.fs.*
import com.intellij.platform.ijent.impl.proto.FileType
import com.intellij.platform.ijent.impl.proto.IjentGrpcGrpcKt
import io.grpc.ManagedChannel
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.nio.ByteBuffer
import java.nio.file.Files
import kotlin.io.path.readText
import kotlin.io.path.writeText
import kotlin.test.*

class GrpcIjentFileSystemApiDelegateTest {
  // Serves the delegate's requests on a local port; it is started in `start` and stopped in
  // `stop`.
  private val agent = LocalIjentAgent()
  private lateinit var channel: ManagedChannel
  private lateinit var fs: GrpcIjentFileSystemApiDelegate
  // A real temporary directory that all file operations work in; `stop` deletes it recursively.
  private val dir = Files.createTempDirectory("ijent")

  // The smallest `IjentFileInfo` possible, so that the data-class equality can compare
  // `listDirectoryWithAttrs` entries on type and size alone.
  private data class Info(val type: FileType, val size: Long) : IjentFileInfo

  @BeforeTest
  fun start() {
    // `agent.start()` returns the port to connect to, so the agent is running before the channel
    // exists.
    channel = NettyChannelBuilder.forAddress("127.0.0.1", agent.start()).usePlaintext().build()
    // UNIX rules here match the OS that `path()` parses with, so the paths sent and received
    // follow the same syntax.
    fs = GrpcIjentFileSystemApiDelegate(IjentId("test"), CoroutineScope(Dispatchers.Default), IjentGrpcGrpcKt.IjentGrpcCoroutineStub(channel), IjentPath.Absolute.OS.UNIX)
  }

  @AfterTest
  fun stop() {
    // Teardown runs in order: the channel, then the agent, then the temporary tree.
    channel.shutdownNow()
    agent.stop()
    dir.toFile().deleteRecursively()
  }

  // Parses a nio path by UNIX rules; the cast throws `ClassCastException` for input the parser
  // rejects, such as a relative path.
  private fun path(p: java.nio.file.Path) = (IjentPath.Absolute.parse(p.toString(), IjentPath.Absolute.OS.UNIX) as IjentPathResult.Ok).path

  @Test
  fun `file system calls go through the agent`(): Unit = runBlocking {
    // The agent runs in this JVM's environment, so its home directory must equal `user.home`.
    assertEquals(System.getProperty("user.home"), fs.userHome().toString())
    val sub = dir.resolve("sub")
    fs.createDirectory(path(sub))
    assertTrue(Files.isDirectory(sub))

    // `ALLOW_CREATE` with truncation creates `a.txt` empty, and writing "hello" reports 5 bytes.
    val writer = (fs.fileWriter(path(sub.resolve("a.txt")), append = false, truncateExisting = true,
                                creationMode = IjentFileSystemApi.FileWriterCreationMode.ALLOW_CREATE) as IjentFsResult.Ok).value
    assertEquals(5, (writer.write(ByteBuffer.wrap("hello".toByteArray())) as IjentFsResult.Ok).value)
    writer.close()
    // `ONLY_OPEN_EXISTING` with `append` adds "!" after the 5 bytes, so the file ends with 6
    // bytes; the size checks below depend on this.
    val appender = (fs.fileWriter(path(sub.resolve("a.txt")), append = true, truncateExisting = false,
                                  creationMode = IjentFileSystemApi.FileWriterCreationMode.ONLY_OPEN_EXISTING) as IjentFsResult.Ok).value
    appender.write(ByteBuffer.wrap("!".toByteArray()))
    appender.close()
    assertEquals("hello!", sub.resolve("a.txt").readText())

    // `copy` takes proto paths rather than `IjentPath`, so both sides are converted with
    // `asProtoPath`.
    fs.copy(fs.asProtoPath(path(sub.resolve("a.txt"))), fs.asProtoPath(path(sub.resolve("b.txt"))))
    assertEquals(listOf("a.txt", "b.txt"), (fs.listDirectory(path(sub)) as IjentFsResult.Ok).value)
    // The lambda maps each entry's attributes into `Info`; both files are regular files of 6 bytes
    // after the copy.
    val withAttrs = (fs.listDirectoryWithAttrs(path(sub), true) { Info(it.type, it.size) } as IjentFsResult.Ok).value
    assertEquals(listOf("a.txt" to Info(FileType.REGULAR, 6), "b.txt" to Info(FileType.REGULAR, 6)), withAttrs.toList())
    assertEquals(FileType.DIRECTORY, fs.stat(path(sub), resolveSymlinks = true).fileInfo.type)

    val reader = (fs.fileReader(path(sub.resolve("b.txt"))) as IjentFsResult.Ok).value
    val buf = ByteBuffer.allocate(16)
    // The 16-byte buffer is larger than the file, so one read returns all 6 bytes.
    assertEquals(6, ((reader.read(buf) as IjentFsResult.Ok).value as IjentOpenedFile.Reader.ReadResult.Bytes).bytesRead)
    assertEquals("hello!", String(buf.array(), 0, 6))
    reader.close()

    // With `deleteContents` set, the directory is removed even though it still holds `a.txt` and
    // `b.txt`.
    fs.deleteDirectory(path(sub), deleteContents = true)
    assertFalse(Files.exists(sub))
  }

  @Test
  fun `opened file seeks, tells and reads to the end`(): Unit = runBlocking {
    val file = dir.resolve("f.txt").also { it.writeText("0123456789") }
    // The cast to `GrpcIjentOpenedFile` gives access to `seek` and `tell`.
    val opened = (fs.fileReader(path(file)) as IjentFsResult.Ok).value as GrpcIjentOpenedFile
    // Seeking -3 from `END` in the 10-byte file returns offset 10 - 3 = 7, and `tell` then agrees.
    assertEquals(7L, (opened.seek(-3, IjentOpenedFile.SeekWhence.END) as IjentFsResult.Ok).value)
    assertEquals(7L, (opened.tell() as IjentFsResult.Ok).value)
    val buf = ByteBuffer.allocate(10)
    // From offset 7 only 3 bytes remain, so the read returns 3 even though the buffer holds 10.
    assertEquals(3, ((opened.read(buf) as IjentFsResult.Ok).value as IjentOpenedFile.Reader.ReadResult.Bytes).bytesRead)
    // A read at end of file returns `EOFImpl`, while a zero-capacity buffer gives
    // `BytesReadImpl(0)`, so the two cases stay distinct.
    assertEquals(IjentFsResultImpl.EOFImpl, (opened.read(buf) as IjentFsResult.Ok).value)
    assertEquals(IjentFsResultImpl.BytesReadImpl(0), (opened.read(ByteBuffer.allocate(0)) as IjentFsResult.Ok).value)
    opened.close()
    // After `close`, `read` reports `FileNotOpened`, `tell` reports `Other`, and a second `close`
    // throws.
    assertIs<IjentFsResultImpl.FileNotOpened>((opened.read(buf) as IjentFsResult.Error).error)
    assertIs<IjentFsResultImpl.Other>((opened.tell() as IjentFsResult.Error).error)
    assertFailsWith<IjentOpenedFile.CloseException.Other> { opened.close() }
  }

  @Test
  fun `errors come back as the right cases`(): Unit = runBlocking {
    val missing = path(dir.resolve("missing"))
    // Each failure maps to its own case: a missing path gives `DoesNotExist`, opening a directory
    // for writing gives `NotFile`, and listing a regular file gives `NotDirectory`.
    assertIs<IjentFsResultImpl.DoesNotExist>((fs.listDirectory(missing) as IjentFsResult.Error).error)
    assertIs<IjentFileSystemApi.FileReaderError.DoesNotExist>((fs.fileReader(missing) as IjentFsResult.Error).error)
    assertIs<IjentFileSystemApi.FileWriterError.NotFile>(
      (fs.fileWriter(path(dir), false, false, IjentFileSystemApi.FileWriterCreationMode.ALLOW_CREATE) as IjentFsResult.Error).error)
    val file = dir.resolve("x").also { it.writeText("x") }
    assertIs<IjentFsResultImpl.NotDirectory>((fs.listDirectory(path(file)) as IjentFsResult.Error).error)

    // Creating a directory that already exists throws `DirAlreadyExists` when the path is a
    // directory and `FileAlreadyExists` when it is a file.
    assertFailsWith<IjentFileSystemPosixApi.CreateDirectoryException.DirAlreadyExists> { fs.createDirectory(path(dir)) }
    assertFailsWith<IjentFileSystemPosixApi.CreateDirectoryException.FileAlreadyExists> { fs.createDirectory(path(file)) }
    // `dir` still holds `x`, so deleting it without contents fails; a missing directory reports
    // `DirAlreadyDeleted` even with `deleteContents` set.
    assertFailsWith<IjentFileSystemApi.DeleteException.DirNotEmpty> { fs.deleteDirectory(path(dir), deleteContents = false) }
    assertFailsWith<IjentFileSystemApi.DeleteException.DirAlreadyDeleted> { fs.deleteDirectory(missing, deleteContents = true) }
    assertFailsWith<IjentFileSystemApi.CopyException.SourceDoesNotExist> { fs.copy(fs.asProtoPath(missing), fs.asProtoPath(path(file))) }
  }

  @Test
  fun `paths parse by the rules of their OS`() {
    assertEquals("/a/b", path(java.nio.file.Path.of("/a//b/")).toString())
    // Under UNIX a path with no leading slash is rejected.
    assertIs<IjentPathResult.Err>(IjentPath.Absolute.parse("a/b", IjentPath.Absolute.OS.UNIX))
    // Under WINDOWS a drive path written with forward slashes is accepted and prints with
    // backslashes, while a path with a leading slash and no drive is rejected.
    assertEquals("C:\\a\\b", (IjentPath.Absolute.parse("C:/a/b", IjentPath.Absolute.OS.WINDOWS) as IjentPathResult.Ok).path.toString())
    assertIs<IjentPathResult.Err>(IjentPath.Absolute.parse("/a", IjentPath.Absolute.OS.WINDOWS))
    // Converting a relative proto path back into a remote path throws `IllegalStateException`.
    assertFailsWith<IllegalStateException> { fs.asIjentRemotePath(com.intellij.platform.ijent.impl.proto.path { path = "relative" }) }
  }
}
