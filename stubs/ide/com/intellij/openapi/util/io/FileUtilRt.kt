// Stand-in for the IDE platform's FileUtilRt
package com.intellij.openapi.util.io

import java.io.File

object FileUtilRt {
  /** An I/O step tried again (null: failed) until its last attempt, which returns or throws. */
  fun interface RepeatableIOOperation<T> {
    @Throws(java.io.IOException::class)
    fun execute(lastAttempt: Boolean): T?
  }

  @JvmStatic
  @Throws(java.io.IOException::class)
  fun <T> doIOOperation(ioTask: RepeatableIOOperation<T>): T? {
    for (attempt in 1..10) {
      ioTask.execute(attempt == 10)?.let { return it }
      Thread.sleep(10)
    }
    return null
  }

  @JvmStatic fun getExtension(fileName: String): String {
    val dot = fileName.lastIndexOf('.')
    return if (dot < 0) "" else fileName.substring(dot + 1)
  }
  @JvmStatic fun getNameWithoutExtension(name: String): String = name.substringBeforeLast('.')
  @JvmStatic fun createTempFile(prefix: String, suffix: String?): File = File.createTempFile(prefix, suffix)
  @JvmStatic fun extensionEquals(fileName: String, extension: String): Boolean = getExtension(fileName).equals(extension, ignoreCase = true)
}
