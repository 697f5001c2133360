/*
 * Lists the ways a snapshot can be opened for import.
 */
package com.intellij.profiler.statistics

enum class SnapshotImportOrigin {
  RECENT, OPEN_FILE, REOPEN_FROM_WIDGET
}
