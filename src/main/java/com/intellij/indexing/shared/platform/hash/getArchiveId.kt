/*
 * Example: lib.JAR gives lib and a.b.zip gives a.b. .jar gives null because nothing is left before
 * the dot, and readme gives null.
 */
package com.intellij.indexing.shared.platform.hash

/** The id of the archive named [fileName]: its name without the .jar or .zip extension; null for other files. */
internal fun getArchiveId(fileName: String): String? {
  val extension = fileName.substringAfterLast('.', "")
  if (!extension.equals("jar", ignoreCase = true) && !extension.equals("zip", ignoreCase = true)) return null
  return fileName.substringBeforeLast('.').ifEmpty { null }
}
