/*
 * Either a parsed path, or the raw input with the reason it was rejected.
 */
package com.intellij.platform.ijent.fs

sealed interface IjentPathResult<out P : IjentPath> {
  data class Ok<P : IjentPath>(val path: P) : IjentPathResult<P>
  data class Err(val raw: String, val reason: String) : IjentPathResult<Nothing>
}
