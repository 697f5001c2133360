// Stand-in for the IDE platform's Path.outputStream() helper: creates the parent folders first.
@file:JvmName("PathKt")
@file:JvmMultifileClass
package com.intellij.util.io

import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Path

fun Path.outputStream(): OutputStream {
  parent?.let { Files.createDirectories(it) }
  return Files.newOutputStream(this)
}
