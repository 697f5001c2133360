/*
 * Lists the places from which a memory snapshot capture can be started.
 */
package com.intellij.profiler.statistics

enum class CaptureMemorySnapshotOrigin {
  WELCOME_SCREEN, CPU_MEMORY_TAB
}
