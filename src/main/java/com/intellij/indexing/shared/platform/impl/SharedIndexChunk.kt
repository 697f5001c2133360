/*
 * Opens one content hash enumerator per hashing provider under the chunk root, in the providers'
 * sorted order, when the chunk is constructed. tryEnumerate walks these provider and enumerator
 * pairs in that order, hashing a file only with providers that match its kind, and returns the
 * first nonzero id. The chunk also tracks the projects added and removed through attachProject and
 * detachProject.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.indexing.shared.platform.api.AttachChunkResult
import com.intellij.indexing.shared.platform.hash.SharedIndexContentHashEnumerator
import com.intellij.indexing.shared.platform.hash.SharedIndexContentHashProvider
import com.intellij.indexing.shared.platform.hash.SharedIndexHashProviders
import com.intellij.indexing.shared.platform.hash.SharedIndexHashStorages
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.util.indexing.FileContentImpl
import com.intellij.util.indexing.IndexedFile
import java.nio.file.Path
import org.jetbrains.annotations.VisibleForTesting

@VisibleForTesting
internal class SharedIndexChunk(chunkRootPath: Path,
                                val indexAttachChunkResult: AttachChunkResult) : Disposable {
  private val hashEnumerators: Array<Pair<SharedIndexContentHashProvider, SharedIndexContentHashEnumerator>>

  /**
   * [hashEnumerators] keep the order of the sorted hashing providers; providers whose enumerator cannot be opened are skipped.
   */
  init {
    hashEnumerators = SharedIndexHashProviders.getSortedSharedIndexHashingProviders().mapNotNull {
      try {
        ApplicationManager.getApplication().service<SharedIndexHashStorages>().openHashEnumerator(
          chunkRootPath,
          it.info,
          this)?.let { hashEnumerator -> it to hashEnumerator }
      }
      catch (t: Throwable) {
        // Control-flow exceptions such as cancellation are rethrown rather than logged, so only
        // real open failures drop the provider.
        if (t is ControlFlowException) throw t
        LOG.warn("Failed to open enumerator for ${it.info.providerId} from $chunkRootPath. ${t.message}", t)
        null
      }

    }.toTypedArray()
  }

  val attachedProjects = hashSetOf<Project>()

  override fun dispose() {
  }

  fun tryEnumerate(fileContent: IndexedFile): Int {
    for ((hashProvider, hashEnumerator) in hashEnumerators) {
      // A file counts as content-based only when it is a FileContentImpl, so content-based
      // providers skip other indexed files and vice versa.
      if (hashProvider.info.contentBased != fileContent.isContentBased()) continue
      val hash = try {
        hashProvider.computeHash(fileContent)
      }
      catch (pce: ProcessCanceledException) {
        throw pce
      }
      catch (e: Exception) {
        LOG.error(e)
        continue
      }
      // A null hash means this provider gives no hash for the file, so the next provider is tried.
      hash ?: continue
      val hashId = hashEnumerator.tryEnumerate(hash)
      // Zero means this enumerator does not know the hash. For example, if the first enumerator
      // returns 0 and the second returns 17, the result is 17.
      if (hashId != 0) return hashId
    }

    // Zero tells the caller that no provider found the file in this chunk.
    return 0
  }

  fun attachProject(project: Project) {
    attachedProjects.add(project)
  }

  fun detachProject(project: Project) {
    attachedProjects.remove(project)
  }

  private fun IndexedFile.isContentBased(): Boolean {
    return this is FileContentImpl
  }
}
