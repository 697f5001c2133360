/*
 * A download source implements this interface. The project given to downloadChunk may be null when
 * a chunk is fetched without one, and chunkUniqueId tells chunks apart.
 */
package com.intellij.indexing.shared.platform.api

import com.intellij.indexing.shared.platform.impl.ChunkStorageOption
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import java.nio.file.Path

/** A shared index chunk that can be fetched: its unique id and kind, and how it is downloaded and stored. */
interface ChunkDescriptor {
  val chunkUniqueId: String

  val kind: String

  /** Downloads the chunk's archive to [targetFile]; false when it could not be had. */
  fun downloadChunk(targetFile: Path, project: Project?, indicator: ProgressIndicator): Boolean

  val chunkStorageOption: ChunkStorageOption
}
