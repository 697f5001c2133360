// Stand-in for the IDE platform's FSRecords: the file system's records; here only files' attributes, kept in memory.
package com.intellij.openapi.vfs.newvfs.persistent

import com.intellij.openapi.vfs.newvfs.FileAttribute
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.util.concurrent.ConcurrentHashMap

object FSRecords {
  /**
   * Held only in memory, so attributes vanish between runs; the platform stores them on disk.
   */
  private val attributes = ConcurrentHashMap<Pair<Int, FileAttribute>, ByteArray>()

  /** The attribute's data of [fileId], null when none was written. */
  @JvmStatic
  fun readAttributeWithLock(fileId: Int, attribute: FileAttribute): DataInputStream? =
    attributes[fileId to attribute]?.let { DataInputStream(ByteArrayInputStream(it)) }

  /** A stream that replaces the attribute's data of [fileId] when closed. */
  @JvmStatic
  fun writeAttribute(fileId: Int, attribute: FileAttribute): DataOutputStream {
    val bytes = object : ByteArrayOutputStream() {
      override fun close() {
        attributes[fileId to attribute] = toByteArray()
      }
    }
    return DataOutputStream(bytes)
  }
}
