/*
 * Describes one profiler dump file and counts how many holders have it open, which decides whether
 * the manager may delete it. The counter starts at 1 for the creator, markOpened adds a holder,
 * and release drops one and then asks the manager to prune old dumps.
 */
package com.intellij.profiler.api

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.profiler.actions.ImportProfilerResultAction

import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.JvmOverloads

data class ProfilerDumpDescriptor(
  private val project: Project,
  @NlsSafe val name: String,
  val time: Date,
  val file: File,
  val parserProvider: ProfilerDumpParserProvider?,
  private val openCounter: AtomicInteger = AtomicInteger(1)) {

  @JvmOverloads
  fun open(onComplete: Runnable? = null) = ImportProfilerResultAction.importProfilerDump(project, this, onComplete)

  internal val isClosed get() = openCounter.get() <= 0

  fun markOpened() {
    openCounter.incrementAndGet()
  }

  fun release() {
    // Clamps at zero so extra release calls cannot drive the count negative, which keeps isClosed
    // true.
    openCounter.updateAndGet { if (it > 0) it - 1 else 0 }
    ProfilerDumpManager.getInstance(project).removeOldDumps()
  }

  fun remove() {
    ProfilerDumpManager.getInstance(project).removeDump(this)
  }

  companion object {
    fun fromFile(file: File, project: Project, name: String): ProfilerDumpDescriptor {
      // Uses the file's last-modified time as the dump time, and no parser provider is attached.
      val time = Files.readAttributes(file.toPath(), BasicFileAttributes::class.java).lastModifiedTime()
      return ProfilerDumpDescriptor(project, name, Date(time.toMillis()), file, null)
    }
  }
}
