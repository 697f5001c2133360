/*
 * Gives concrete data-class implementations of the IJent file-system result, read-result and error
 * interfaces. One error class can implement the same kind of error for several operations, so a
 * single value can be returned as a list, read or write error.
 */
package com.intellij.platform.ijent.community.impl

import com.intellij.platform.ijent.fs.IjentFileSystemApi.FileReaderError
import com.intellij.platform.ijent.fs.IjentFileSystemApi.FileWriterError
import com.intellij.platform.ijent.fs.IjentFileSystemApi.ListDirectoryError
import com.intellij.platform.ijent.fs.IjentFsError
import com.intellij.platform.ijent.fs.IjentFsResult
import com.intellij.platform.ijent.fs.IjentOpenedFile
import com.intellij.platform.ijent.fs.IjentPath

/** The plain implementations of the results and errors of IJent file-system calls. */
sealed interface IjentFsResultImpl {
  /**
   * Success and failure wrappers; as data classes they compare by the wrapped value or error.
   */
  data class Ok<T, E : IjentFsError>(override val value: T) : IjentFsResult.Ok<T, E>
  data class Error<T, E : IjentFsError>(override val error: E) : IjentFsResult.Error<T, E>

  /**
   * A read that produced bytes; the count is the number placed in the buffer.
   */
  data class BytesReadImpl(override val bytesRead: Int) : IjentOpenedFile.Reader.ReadResult.Bytes
  /**
   * A single shared object stands for end of file, so all EOF results are equal.
   */
  data object EOFImpl : IjentOpenedFile.Reader.ReadResult.EOF

  /**
   * One missing-path error that serves listing, opening for read and opening for write.
   */
  data class DoesNotExist(override val where: IjentPath.Absolute, override val message: String) :
    ListDirectoryError.DoesNotExist, FileReaderError.DoesNotExist, FileWriterError.DoesNotExist

  data class PermissionDenied(override val where: IjentPath.Absolute, override val message: String) :
    ListDirectoryError.PermissionDenied, FileReaderError.PermissionDenied, FileWriterError.PermissionDenied

  data class NotDirectory(override val where: IjentPath.Absolute, override val message: String) :
    ListDirectoryError.NotDirectory, FileReaderError.NotDirectory, FileWriterError.NotDirectory

  /**
   * Only reader and writer errors have this case; a directory listing has no "not a file" error.
   */
  data class NotFile(override val where: IjentPath.Absolute, override val message: String) :
    FileReaderError.NotFile, FileWriterError.NotFile

  /**
   * Reported by read, write and seek on a handle that is not open; tell has no such case.
   */
  data class FileNotOpened(override val where: IjentPath.Absolute, override val message: String) :
    IjentOpenedFile.Reader.ReadError.FileNotOpened, IjentOpenedFile.Writer.WriteError.FileNotOpened, IjentOpenedFile.SeekError.FileNotOpened

  /**
   * The catch-all case, implemented for every error family in this file, including tell and seek.
   */
  data class Other(override val where: IjentPath.Absolute, override val message: String) :
    ListDirectoryError.Other, FileReaderError.Other, FileWriterError.Other,
    IjentOpenedFile.Reader.ReadError.Other, IjentOpenedFile.Writer.WriteError.Other,
    IjentOpenedFile.TellError.Other, IjentOpenedFile.SeekError.Other
}
