/*
 * Wraps one remote file handle, identified by a numeric id, and carries out each read, write, seek
 * or close as a single gRPC call through the coroutine stub. Each response holds a one-of result
 * that is mapped onto IjentFsResult: data or a position becomes Ok, a not-opened or other failure
 * becomes an Error labelled with path, and an unset result throws. The file position is kept on
 * the remote side, so tell is built on seek rather than on local state.
 */
package com.intellij.platform.ijent.impl

import com.google.protobuf.ByteString
import com.intellij.platform.ijent.community.impl.IjentFsResultImpl
import com.intellij.platform.ijent.fs.IjentFsResult
import com.intellij.platform.ijent.fs.IjentOpenedFile
import com.intellij.platform.ijent.fs.IjentPath
import com.intellij.platform.ijent.impl.proto.IjentGrpcGrpcKt
import com.intellij.platform.ijent.impl.proto.ReadResponse
import com.intellij.platform.ijent.impl.proto.SeekResponse
import com.intellij.platform.ijent.impl.proto.SeekWhence
import com.intellij.platform.ijent.impl.proto.WriteResponse
import com.intellij.platform.ijent.impl.proto.closeFileRequest
import com.intellij.platform.ijent.impl.proto.readRequest
import com.intellij.platform.ijent.impl.proto.seekRequest
import com.intellij.platform.ijent.impl.proto.writeRequest

import java.nio.ByteBuffer

/**
 * Every request identifies the file only by openedFileId; path is never sent and serves only to
 * label returned errors.
 */
class GrpcIjentOpenedFile internal constructor(
  val ijentStub: IjentGrpcGrpcKt.IjentGrpcCoroutineStub,
  private val openedFileId: Long,
  override val path: IjentPath.Absolute,
) : IjentOpenedFile.Reader, IjentOpenedFile.Writer {
  override suspend fun read(buf: ByteBuffer): IjentFsResult<IjentOpenedFile.Reader.ReadResult, IjentOpenedFile.Reader.ReadError> {
    // An empty buffer returns zero bytes read without a round trip, so an empty data reply can
    // only mean end of file.
    if (buf.remaining() == 0)
      return IjentFsResultImpl.Ok(IjentFsResultImpl.BytesReadImpl(0))

    val response = readRequest {
      this.openedFileId = this@GrpcIjentOpenedFile.openedFileId
      // Requests at most the buffer's free space. For example, a 4096-byte buffer at position 1000
      // asks for 3096 bytes, so the reply is expected to fit in buf.
      this.size = buf.remaining()
    }.let {
      ijentStub.read(it)
    }

    return when (response.resultCase) {
      ReadResponse.ResultCase.DATA -> {
        val size = response.data.size()
        // Because empty requests never reach the server, an empty data reply is treated as EOF
        // rather than as zero bytes read.
        if (size == 0)
          IjentFsResultImpl.Ok(IjentFsResultImpl.EOFImpl)
        else {
          // Copies the received bytes into buf at its current position; the reported count is the
          // reply size, which can be smaller than the requested size.
          response.data.copyTo(buf)
          IjentFsResultImpl.Ok(IjentFsResultImpl.BytesReadImpl(size))
        }
      }
      ReadResponse.ResultCase.FILE_NOT_OPENED ->
        IjentFsResultImpl.Error(IjentFsResultImpl.FileNotOpened(path, "File not opened"))
      ReadResponse.ResultCase.OTHER ->
        IjentFsResultImpl.Error(IjentFsResultImpl.Other(path, response.other))
      ReadResponse.ResultCase.RESULT_NOT_SET ->
        error("Result not set")
    }
  }

  override suspend fun write(buf: ByteBuffer): IjentFsResult<Int, IjentOpenedFile.Writer.WriteError> {
    val response = writeRequest {
      this.openedFileId = this@GrpcIjentOpenedFile.openedFileId
      // Sends the buffer's remaining bytes; the count returned is whatever the server reports in
      // bytesWritten.
      this.data = ByteString.copyFrom(buf)
    }.let {
      ijentStub.write(it)
    }
    return when (response.resultCase) {
      WriteResponse.ResultCase.BYTES_WRITTEN -> IjentFsResultImpl.Ok(response.bytesWritten)
      WriteResponse.ResultCase.DISK_QUOTA_EXCEEDED -> TODO()
      WriteResponse.ResultCase.FILE_NOT_OPENED -> IjentFsResultImpl.Error(IjentFsResultImpl.FileNotOpened(path, "File not opened"))
      WriteResponse.ResultCase.FILE_SIZE_EXCEEDED -> TODO()
      WriteResponse.ResultCase.NO_SPACE_LEFT -> TODO()
      WriteResponse.ResultCase.OTHER -> IjentFsResultImpl.Error(IjentFsResultImpl.Other(path, response.other))
      WriteResponse.ResultCase.RESULT_NOT_SET -> error("Result not set")
    }
  }

  override suspend fun flush() {
    TODO("Not yet implemented")
  }

  override suspend fun close() {
    // Failure is signalled by the presence of errorMessage rather than a one-of result, and it is
    // thrown instead of returned.
    val response = closeFileRequest { openedFileId = this@GrpcIjentOpenedFile.openedFileId }.let { ijentStub.closeFile(it) }
    if (response.hasErrorMessage()) {
      throw IjentOpenedFile.CloseException.Other(path, response.errorMessage ?: "")
    }
  }

  override suspend fun tell(): IjentFsResult<Long, IjentOpenedFile.TellError> {
    // Seeking zero bytes from CURRENT leaves the position unchanged and returns it, so after
    // reading 10 bytes from the start this yields 10. Any seek error is flattened into Other
    // carrying its message.
    return when (val res = seek(0, IjentOpenedFile.SeekWhence.CURRENT)) {
      is IjentFsResult.Error -> {
        IjentFsResultImpl.Error(IjentFsResultImpl.Other(path, res.error.message))
      }
      is IjentFsResult.Ok -> {
        IjentFsResultImpl.Ok(res.value)
      }
    }
  }

  override suspend fun seek(offset: Long, whence: IjentOpenedFile.SeekWhence): IjentFsResult<Long, IjentOpenedFile.SeekError> {
    val request = seekRequest {
      this.openedFileId = this@GrpcIjentOpenedFile.openedFileId
      this.offset = offset
      // Maps the public whence enum one to one onto its protobuf counterpart.
      this.whence = when (whence) {
        IjentOpenedFile.SeekWhence.START -> SeekWhence.START
        IjentOpenedFile.SeekWhence.CURRENT -> SeekWhence.CURRENT
        IjentOpenedFile.SeekWhence.END -> SeekWhence.END
      }
    }
    val grpcResult = ijentStub.seek(request)
    return when (grpcResult.resultCase) {
      SeekResponse.ResultCase.POSITION -> {
        // Returns the position exactly as the server reports it after the move.
        IjentFsResultImpl.Ok(grpcResult.position)
      }
      SeekResponse.ResultCase.RESULT_NOT_SET -> error("Result not set")
      SeekResponse.ResultCase.OTHER -> IjentFsResultImpl.Error(IjentFsResultImpl.Other(path, grpcResult.other))
      SeekResponse.ResultCase.FILE_NOT_OPENED -> {
        IjentFsResultImpl.Error(IjentFsResultImpl.FileNotOpened(path, "File not opened"))
      }
    }
  }

  override suspend fun truncate() {
    TODO("Not yet implemented")
  }
}
