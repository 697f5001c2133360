// Stand-in for the IDE platform's nio Path helpers (size, copy, basicAttributesIfExists).
package com.intellij.util.io

import java.nio.file.Files
import java.nio.file.NoSuchFileException
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes

fun Path.size(): Long = Files.size(this)

/** Copies this file over [target] (its folders made first). */
fun Path.copy(target: Path): Path {
  target.parent?.let { Files.createDirectories(it) }
  return Files.copy(this, target, StandardCopyOption.REPLACE_EXISTING)
}

fun Path.basicAttributesIfExists(): BasicFileAttributes? =
  try {
    Files.readAttributes(this, BasicFileAttributes::class.java)
  }
  catch (e: NoSuchFileException) {
    null
  }
