/*
 * Renders a byte range for logs the way strace does.
 */
package com.intellij.ssh.impl.sshj

/** The bytes [offset] until [offset] + [size] as strace shows them: printable ASCII as is, the rest escaped. */
fun ByteArray.escapeLikeStrace(offset: Int, size: Int): String = buildString {
  for (i in offset until offset + size) {
    // The mask turns signed bytes into 0..255, e.g. -1 becomes 255 and prints as `\xff`. Quote and
    // backslash are matched before the printable range, which contains them, so bytes `a`, 10, 0
    // give `a\n\x00`.
    when (val b = this@escapeLikeStrace[i].toInt() and 0xFF) {
      '\n'.code -> append("\\n")
      '\r'.code -> append("\\r")
      '\t'.code -> append("\\t")
      '"'.code -> append("\\\"")
      '\\'.code -> append("\\\\")
      in 0x20..0x7E -> append(b.toChar())
      else -> append("\\x").append(String.format("%02x", b))
    }
  }
}
