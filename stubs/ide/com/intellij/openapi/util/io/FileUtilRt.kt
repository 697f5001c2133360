// Stand-in for the IDE platform's FileUtilRt
package com.intellij.openapi.util.io

import java.io.File

object FileUtilRt {
  @JvmStatic fun getExtension(fileName: String): String {
    val dot = fileName.lastIndexOf('.')
    return if (dot < 0) "" else fileName.substring(dot + 1)
  }
  @JvmStatic fun getNameWithoutExtension(name: String): String = name.substringBeforeLast('.')
  @JvmStatic fun createTempFile(prefix: String, suffix: String?): File = File.createTempFile(prefix, suffix)
  @JvmStatic fun extensionEquals(fileName: String, extension: String): Boolean = getExtension(fileName).equals(extension, ignoreCase = true)
}
