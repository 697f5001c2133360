/*
 * Identifies a thread the profiler saw, as a key of per-thread trees. Equality needs the same
 * class, name and native id, so a JVM thread and a native thread with the same name are different
 * keys, although their hashes match. Two singletons stand for the merged tree and for data without
 * threads.
 */
package com.intellij.profiler.model

/**
 * A thread the profiler saw; the call trees of a snapshot are kept per thread.
 */
sealed class ThreadInfo(val name: String, val nativeId: String) {
  override fun equals(other: Any?): Boolean =
    other is ThreadInfo && other.javaClass == javaClass && other.name == name && other.nativeId == nativeId

  override fun hashCode(): Int = 31 * name.hashCode() + nativeId.hashCode()

  /**
   * An empty native id prints the name alone; otherwise "main [1234]".
   */
  override fun toString(): String = if (nativeId.isEmpty()) name else "$name [$nativeId]"
}

class JVMThread(name: String, nativeId: String = "") : ThreadInfo(name, nativeId)

class NativeThread(name: String, nativeId: String = "") : ThreadInfo(name, nativeId)

/**
 * The pseudo-thread whose tree merges the trees of all threads.
 */
object AllThreadsMerged : ThreadInfo("All threads merged", "")

/**
 * The only key of a snapshot that has no thread information.
 */
object NoThreadInfoInProfilerData : ThreadInfo("", "")

/**
 * Checks by identity; an empty collection also counts as having no thread information.
 */
fun noThreadInfoInThreadList(threads: Collection<ThreadInfo>): Boolean = threads.all { it === NoThreadInfoInProfilerData }
