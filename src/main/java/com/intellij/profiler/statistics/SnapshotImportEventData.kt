package com.intellij.profiler.statistics

/**
 * How and from where a snapshot was opened, for the usage statistics.
 */
data class SnapshotImportEventData(val origin: SnapshotImportOrigin, val source: SnapshotImportSource)
