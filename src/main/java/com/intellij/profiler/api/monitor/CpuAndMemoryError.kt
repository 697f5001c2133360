/*
 * Enumerates failure cases for CPU and memory monitoring of a VM.
 */
package com.intellij.profiler.api.monitor

enum class CpuAndMemoryError {
  CANNOT_FIND_CURRENT_VM,
  CANNOT_CONNECT_TO_CURRENT_VM,
  UNKNOWN
}
