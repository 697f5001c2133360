/*
 * Reads a Linux kernel variable from its file under the proc root and sorts the value into one of
 * four results. A read failure and a checker that throws are kept apart, so a caller can tell an
 * unreadable variable from a bad value.
 */
package com.intellij.profiler.linux

import java.nio.file.Files
import java.nio.file.Path

/**
 * A Linux kernel variable a profiler needs set, e.g. `kernel.perf_event_paranoid`, read from
 * /proc/sys. [isValid] tells whether a value suits the profiler; [suggestedValue] is the one the
 * fix sets.
 */
class KernelVariable(
  val name: String,
  val suggestedValue: String,
  private val procRoot: Path = Path.of("/proc/sys"),
  private val isValid: (String) -> Boolean,
) {
  /**
   * Dots in the name become path separators, so "kernel.perf_event_paranoid" resolves to
   * /proc/sys/kernel/perf_event_paranoid; the path is recomputed on each access.
   */
  val path: Path get() = procRoot.resolve(name.replace('.', '/'))

  /** Reads the current value and checks it. */
  fun validate(): VariableValidationResult {
    val value = try {
      // The value is trimmed so that the trailing newline of the proc file does not reach the
      // checker.
      Files.readString(path).trim()
    }
    catch (e: Exception) {
      return CantReadVariable(e)
    }
    return try {
      // An exception thrown by the checker becomes CantValidateVariable, which still carries the
      // value that was read.
      if (isValid(value)) ValidVariable(value) else InvalidVariable(value, suggestedValue)
    }
    catch (e: Exception) {
      CantValidateVariable(value, e)
    }
  }

  override fun toString(): String = name
}
