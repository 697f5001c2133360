/*
 * plus adds sizes and chunk counts, so the stats of several storages can be summed; for example,
 * (10 bytes, 1) + (5, 2) = (15, 3).
 */
package com.intellij.indexing.shared.platform.api

/** How much the local shared index storages hold: [sizeInBytes] on disk in [chunks] chunks. */
data class SharedIndexStats(val sizeInBytes: Long, val chunks: Int) {
  operator fun plus(other: SharedIndexStats): SharedIndexStats = SharedIndexStats(sizeInBytes + other.sizeInBytes, chunks + other.chunks)
}
