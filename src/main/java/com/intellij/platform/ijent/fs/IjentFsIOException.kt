/*
 * The base class for thrown IJent file-system failures.
 */
package com.intellij.platform.ijent.fs

import java.io.IOException

/** A failed file-system call on the IJent side, thrown instead of returned. */
abstract class IjentFsIOException(val where: IjentPath.Absolute, val additionalMessage: String) : IOException() {
  /**
   * For example, path /a with text "denied" gives "/a: denied"; with empty text it gives "/a".
   */
  override val message: String get() = if (additionalMessage.isEmpty()) "$where" else "$where: $additionalMessage"
}
