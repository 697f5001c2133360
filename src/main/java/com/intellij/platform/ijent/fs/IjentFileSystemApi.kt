/*
 * Declares the error types that IJent file-system calls report. Expected failures are sealed error
 * interfaces returned inside a result. Delete and copy failures are instead sealed exception
 * classes thrown as IOException subtypes. Every error carries the absolute path it concerns and a
 * message.
 */
package com.intellij.platform.ijent.fs

/** The file system of an IJent agent: the error and exception types its calls give. */
interface IjentFileSystemApi {
  /**
   * How a file is opened for writing: create if missing, only create a new file, or only open an
   * existing one.
   */
  enum class FileWriterCreationMode { ALLOW_CREATE, ONLY_CREATE, ONLY_OPEN_EXISTING }

  /**
   * Each error family is sealed, so a when over its members is exhaustive. The member interfaces
   * are implemented elsewhere, sometimes by one class shared across families.
   */
  sealed interface ListDirectoryError : IjentFsError {
    interface DoesNotExist : ListDirectoryError
    interface PermissionDenied : ListDirectoryError
    interface NotDirectory : ListDirectoryError
    interface Other : ListDirectoryError
  }

  /**
   * Reader errors add "not a file" to the listing cases.
   */
  sealed interface FileReaderError : IjentFsError {
    interface DoesNotExist : FileReaderError
    interface PermissionDenied : FileReaderError
    interface NotDirectory : FileReaderError
    interface NotFile : FileReaderError
    interface Other : FileReaderError
  }

  sealed interface FileWriterError : IjentFsError {
    interface DoesNotExist : FileWriterError
    interface PermissionDenied : FileWriterError
    interface NotDirectory : FileWriterError
    interface NotFile : FileWriterError
    interface Other : FileWriterError
  }

  /**
   * No members are declared for these two error families.
   */
  sealed interface CanonicalizeError : IjentFsError

  sealed interface SameFileError : IjentFsError

  /**
   * Thrown rather than returned; the message is built from the path and the extra text.
   */
  sealed class DeleteException(where: IjentPath.Absolute, additionalMessage: String) : IjentFsIOException(where, additionalMessage) {
    class DirAlreadyDeleted(where: IjentPath.Absolute, additionalMessage: String) : DeleteException(where, additionalMessage)
    class DirNotEmpty(where: IjentPath.Absolute, additionalMessage: String) : DeleteException(where, additionalMessage)
    class PermissionDenied(where: IjentPath.Absolute, additionalMessage: String) : DeleteException(where, additionalMessage)
    class Other(where: IjentPath.Absolute, additionalMessage: String) : DeleteException(where, additionalMessage)
  }

  /**
   * Copy failures name the source path when the source is missing.
   */
  sealed class CopyException(where: IjentPath.Absolute, additionalMessage: String) : IjentFsIOException(where, additionalMessage) {
    class SourceDoesNotExist(where: IjentPath.Absolute, additionalMessage: String) : CopyException(where, additionalMessage)
    class PermissionDenied(where: IjentPath.Absolute, additionalMessage: String) : CopyException(where, additionalMessage)
    class Other(where: IjentPath.Absolute, additionalMessage: String) : CopyException(where, additionalMessage)
  }
}
