// Stand-in for the performance-testing plug-in's ToDirectoryWritingErrorCollector: writes each error (up to a limit)
// to a file of its own, <name>-<n>.txt, in a directory.
package com.jetbrains.performancePlugin.utils.errors

import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicInteger

class ToDirectoryWritingErrorCollector(private val name: String, private val directory: Path, private val limit: Int) : ErrorCollector {
  private val count = AtomicInteger()

  override val numberOfErrors: Int get() = count.get()

  override fun addError(error: Throwable) {
    val n = count.incrementAndGet()
    if (n > limit) return
    Files.createDirectories(directory)
    Files.writeString(directory.resolve("$name-$n.txt"), error.stackTraceToString())
  }
}
