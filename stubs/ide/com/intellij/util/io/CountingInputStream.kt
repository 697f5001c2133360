// Stand-in for the IDE platform's CountingInputStream
package com.intellij.util.io

import java.io.FilterInputStream
import java.io.InputStream

class CountingInputStream(input: InputStream) : FilterInputStream(input) {
  var bytesRead: Long = 0
    private set

  override fun read(): Int = super.read().also { if (it >= 0) bytesRead++ }
  override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, len).also { if (it > 0) bytesRead += it }
  override fun skip(n: Long): Long = super.skip(n).also { bytesRead += it }
}
