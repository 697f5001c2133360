/*
 * Adds POSIX-only operations to the IJent file system, currently just the exceptions for directory
 * creation. These are thrown as IOException subtypes, so callers can catch the sealed parent and
 * branch on the case.
 */
package com.intellij.platform.ijent.fs

/** The file system of an IJent agent on a POSIX machine. */
interface IjentFileSystemPosixApi : IjentFileSystemApi {
  /**
   * The two "already exists" cases tell a directory from another kind of file at that path.
   */
  sealed class CreateDirectoryException(where: IjentPath.Absolute, additionalMessage: String) : IjentFsIOException(where, additionalMessage) {
    class DirAlreadyExists(where: IjentPath.Absolute, additionalMessage: String) : CreateDirectoryException(where, additionalMessage)
    class FileAlreadyExists(where: IjentPath.Absolute, additionalMessage: String) : CreateDirectoryException(where, additionalMessage)
    class PermissionDenied(where: IjentPath.Absolute, additionalMessage: String) : CreateDirectoryException(where, additionalMessage)
    class Other(where: IjentPath.Absolute, additionalMessage: String) : CreateDirectoryException(where, additionalMessage)
  }
}
