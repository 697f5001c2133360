/*
 * Describes a handle to a file opened on the IJent side. Position is read with tell and set with
 * seek. Readers and writers add read, write, flush and truncate. Expected failures come back as
 * typed results, while close throws.
 */
package com.intellij.platform.ijent.fs

import java.nio.ByteBuffer

/** A file opened on the IJent side. */
sealed interface IjentOpenedFile {
  val path: IjentPath.Absolute

  /**
   * Close reports failure by throwing CloseException, not by returning a result.
   */
  suspend fun close()

  suspend fun tell(): IjentFsResult<Long, TellError>

  /**
   * Returns the new position, measured from the start, the current position or the end.
   */
  suspend fun seek(offset: Long, whence: SeekWhence): IjentFsResult<Long, SeekError>

  enum class SeekWhence { START, CURRENT, END }

  sealed interface TellError : IjentFsError {
    interface Other : TellError
  }

  sealed interface SeekError : IjentFsError {
    interface FileNotOpened : SeekError
    interface Other : SeekError
  }

  sealed class CloseException(where: IjentPath.Absolute, additionalMessage: String) : IjentFsIOException(where, additionalMessage) {
    class Other(where: IjentPath.Absolute, additionalMessage: String) : CloseException(where, additionalMessage)
  }

  interface Reader : IjentOpenedFile {
    /**
     * Returns either the bytes read or EOF; callers stop looping on EOF rather than on a zero
     * count.
     */
    suspend fun read(buf: ByteBuffer): IjentFsResult<ReadResult, ReadError>

    sealed interface ReadResult {
      interface Bytes : ReadResult {
        val bytesRead: Int
      }

      interface EOF : ReadResult
    }

    sealed interface ReadError : IjentFsError {
      interface FileNotOpened : ReadError
      interface Other : ReadError
    }
  }

  interface Writer : IjentOpenedFile {
    /**
     * The Ok value is the number of bytes written, which can be used to advance through the
     * buffer.
     */
    suspend fun write(buf: ByteBuffer): IjentFsResult<Int, WriteError>

    suspend fun flush()

    suspend fun truncate()

    sealed interface WriteError : IjentFsError {
      interface FileNotOpened : WriteError
      interface Other : WriteError
    }
  }
}
