/*
 * A sealed either-type for file-system calls: Ok holds a value, Error holds a typed error.
 */
package com.intellij.platform.ijent.fs

/** Either a value or an error of a file-system call on the IJent side. */
sealed interface IjentFsResult<out T, out E : IjentFsError> {
  interface Ok<out T, out E : IjentFsError> : IjentFsResult<T, E> {
    val value: T
  }

  interface Error<out T, out E : IjentFsError> : IjentFsResult<T, E> {
    val error: E
  }
}

/**
 * Every returned error names the path involved and a message.
 */
interface IjentFsError {
  val where: IjentPath.Absolute
  val message: String
}
