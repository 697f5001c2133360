/*
 * A playback command that checks whether project files are served by attached shared index chunks.
 * _execute waits for smart mode, then queues a background task and returns a promise tied to a
 * profiler-stopping callback. checkFilesAvailableInSharedIndex requires at least one attached
 * chunk, flushes the file-based indexes and then runs the check inside a read action. The
 * companion helpers feed one another by type. collectAllSharedIndexHashIds yields the map that
 * mapHashIdsToLocalFileIds consumes, and its id set is what collectSharedIndexFiles resolves to
 * files. getMessageForFilesNotAvailableInSharedIndex then reports project files missing from that
 * set, while the error cap and the optional JSON summary guard and record the run.
 */
package com.intellij.indexing.shared.performanceTesting

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.PropertyAccessor
import com.fasterxml.jackson.databind.ObjectMapper
import com.intellij.indexing.shared.platform.impl.FileContentHashIndex
import com.intellij.indexing.shared.platform.impl.SharedIndexChunkConfiguration
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.playback.PlaybackContext
import com.intellij.openapi.ui.playback.commands.AbstractCommand
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Comparing
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.newvfs.ManagingFS
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.Processors
import com.intellij.util.SystemProperties
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileBasedIndexExtension
import com.intellij.util.indexing.FileBasedIndexImpl
import com.intellij.util.indexing.ID
import com.intellij.util.indexing.StorageException
import com.intellij.util.indexing.ValueContainer
import com.intellij.util.indexing.roots.IndexableFilesIterator
import com.jetbrains.performancePlugin.PerformanceTestingBundle
import com.jetbrains.performancePlugin.utils.ActionCallbackProfilerStopper
import com.jetbrains.performancePlugin.utils.errors.ErrorCollector
import java.io.File
import java.io.IOException
import java.nio.file.Path
import java.nio.file.Paths
import java.util.HashMap
import java.util.HashSet
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/**
 * Check actual file availability in the shared index
 */
class CheckSharedIndices(text: String, line: Int) : AbstractCommand(text, line) {
  /**
   * Nothing in this method completes actionCallback; the promise settles only when the queued
   * task, which receives the callback, does so.
   */
  override fun _execute(context: PlaybackContext): Promise<Any?> {
    val actionCallback = ActionCallbackProfilerStopper()
    val project = context.project
    // smartInvokeLater defers the task until dumb mode ends, so the check never starts while
    // indexes are still being built.
    DumbService.getInstance(project).smartInvokeLater {
      CheckSharedIndicesTask(project,
                           this,
                           actionCallback,
                           PerformanceTestingBundle.message("checking.shared.indexes")).queue()
    }
    return Promises.toPromise(actionCallback)
  }

  internal fun checkFilesAvailableInSharedIndex(indicator: ProgressIndicator, errorCollector: ErrorCollector, project: Project) {
    // check throws IllegalStateException with this message when no chunk is attached, before any
    // index work is done.
    check(SharedIndexChunkConfiguration.getInstance().hasAnyChunk(false)) { "No shared indexes chunks have been attached to the project" }
    (FileBasedIndex.getInstance() as FileBasedIndexImpl).flushIndexes()

    // The whole check runs holding the read lock, so file and index state cannot change underneath
    // it.
    runReadAction(SharedIndexCheck(project, indicator, errorCollector, this))
  }

  /**
   * This mutates the caller's sets in place, removing every file for which IndexedFileFilter,
   * built from the content-dependent index ids, returns true.
   */
  internal fun filterOnlyIndexedFilesInPlace(allFiles: Map<IndexableFilesIterator, MutableSet<VirtualFile>>) {
    val interesting = getContentDependentIndexes()
    for (file in allFiles.values) {
      file.removeIf(IndexedFileFilter(interesting))
    }
  }

  /**
   * @param filesIndexedBySharedIndex indexed files by shared index
   * @param allProjectFiles           files collected from the project
   * @param allIndexedFiles           files indexed by scanning after shared index had been loaded
   */
  internal data class SharedIndexLogInfo(val filesIndexedBySharedIndex: Int,
                                       val allProjectFiles: Int,
                                       val allIndexedFiles: Int)

  companion object {
    const val PREFIX: String = CMD_PREFIX + "checkSharedIndices"

    internal val LOG = Logger.getInstance(CheckSharedIndices::class.java)

    private const val NUMBER_OF_ERRORS_LIMIT = 100

    /**
     * The getter runs on every access, so without the system property each read creates a fresh
     * temporary directory.
     */
    internal val failureDiagnosticDirectory: Path
      get() {
        val diagnosticDirectoryPath = System.getProperty("check.shared.indices.command.failure.diagnostic.directory")
        return if (diagnosticDirectoryPath != null) {
          Paths.get(diagnosticDirectoryPath)
        }
        else {
          try {
            FileUtil.createTempDirectory("compare-indices", "failure").toPath()
          }
          catch (e: IOException) {
            // The IOException is rethrown unchecked so the getter keeps a plain Path type.
            throw RuntimeException(e)
          }
        }
      }

    /**
     * The comparison is strict: 100 collected errors pass and the 101st throws. Because
     * AssertionError is an Error, it escapes ordinary Exception handlers.
     */
    internal fun stopIfTooManyErrors(errorCollector: ErrorCollector) {
      if (errorCollector.numberOfErrors > NUMBER_OF_ERRORS_LIMIT) {
        throw AssertionError("Too many errors have been collected")
      }
    }

    internal fun saveLogInfo(logInfo: SharedIndexLogInfo) {
      // When the property is unset, nothing is written.
      val sharedIndexInfoJson = System.getProperty("json.shared.index.info") ?: return

      val objectMapper = ObjectMapper()
      try {
        // Field visibility ANY lets Jackson serialize the three counts straight from the data
        // class fields.
        objectMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
        objectMapper.writeValue(File(sharedIndexInfoJson), logInfo)
      }
      catch (ex: IOException) {
        // A write failure is logged rather than thrown, so the command's outcome does not depend
        // on this summary.
        LOG.error(ex.message)
      }
    }

    internal fun getMessageForFilesNotAvailableInSharedIndex(sharedIndexFiles: Set<VirtualFile>,
                                                           projectFiles: Map<IndexableFilesIterator, Set<VirtualFile>>): String {

      val message = StringBuilder()
      for ((provider, providerFiles) in projectFiles) {
        // The provider's files that are absent from the shared set, computed into a new set
        // without touching either input.
        val nonSharedFiles = providerFiles.minus(sharedIndexFiles)

        if (nonSharedFiles.isNotEmpty()) {
          // The header reports the full count but lists at most the limit, in set iteration order.
          // For example, 12 missing files with the default limit of 5 print "12 files" followed by
          // 5 paths.
          val limit = SystemProperties.getIntProperty("check.shared.indices.command.unavailable.files.limit", 5)
          message.append(provider.debugName)
            .append(" has ")
            .append(nonSharedFiles.size)
            .append(" ")
            .append(StringUtil.pluralize("file", nonSharedFiles.size))
            .append(" not available in shared index (only ")
            .append(limit)
            .append(" first are shown): ")
            .append("\n")

          nonSharedFiles.stream()
            .limit(limit.toLong())
            .map<String> { it.path }
            .forEach { path -> message.append("    ").append(path).append("\n") }

        }
      }

      return message.toString()
    }

    internal fun collectSharedIndexFiles(fileIds: Set<Int>,
                                       indicator: ProgressIndicator,
                                       project: Project): Set<VirtualFile> {
      indicator.isIndeterminate = false
      indicator.fraction = 0.0

      var finished = 0
      val files = HashSet<VirtualFile>()
      val allScope = GlobalSearchScope.everythingScope(project)
      for (fileId in fileIds) {
        // Ids that resolve to no file are skipped before the counter increments, so the fraction
        // can end below 1.0. An empty id set never enters the loop, so it never divides by zero.
        val file = ManagingFS.getInstance().findFileById(fileId) ?: continue
        // Directories and files outside the everything scope are still counted toward progress but
        // are not returned.
        if (!file.isDirectory && allScope.contains(file)) {
          files.add(file)
        }
        finished++
        indicator.fraction = finished * 1.0 / fileIds.size
        indicator.text2 = file.path
      }

      return files
    }

    @Throws(StorageException::class)
    internal fun mapHashIdsToLocalFileIds(indexIdToHashIds: Map<ID<*, *>, Set<Long>>,
                                        errorCollector: ErrorCollector): Set<Int> {
      val allLocalFileIds = HashSet<Int>()
      for ((indexId, hashIds) in indexIdToHashIds) {
        val hashIndex = FileContentHashIndex.getFileContentHashIndex(indexId)

        // This map is rebuilt for each index, so a file that appears under different hashes in two
        // separate indexes is not reported.
        val fileIdToHashId: MutableMap<Int, Long> = HashMap()
        for (compositeHashId in hashIds) {
          val data: ValueContainer<Void> = hashIndex.getData(compositeHashId)

          data.forEach { fileId, _ ->
            val previousHashId = fileIdToHashId.put(fileId, compositeHashId)

            // Only a change of hash is an error. For example, file 7 under hash 10 and then hash
            // 11 produces one error, while the same hash repeated produces none.
            if (previousHashId != null && !Comparing.equal(previousHashId, compositeHashId)) {
              val file = ManagingFS.getInstance().findFileById(fileId.toInt())
              val fileMsg = if (file != null) file.path + " (fileId=" + fileId + ")" else "id=" + fileId
              errorCollector.addError(
                AssertionError(("Duplicated file " + fileMsg + " for hashes " + previousHashId + " and " +
                               compositeHashId + " of index " + indexId.name))
              )
            }
            // The cap is checked once per entry, so the AssertionError aborts the iteration as
            // soon as more than 100 errors exist.
            stopIfTooManyErrors(errorCollector)
            // Returning true tells forEach to keep iterating.
            true
          }
        }
        // The result is the union of file ids across all indexes; the hash values themselves are
        // dropped.
        allLocalFileIds.addAll(fileIdToHashId.keys)
      }
      return allLocalFileIds
    }

    @Throws(StorageException::class)
    internal fun collectAllSharedIndexHashIds(project: Project,
                                            indicator: ProgressIndicator): Map<ID<*, *>, Set<Long>> {
      // The progress is indeterminate because the number of keys is unknown beforehand.
      indicator.text = PerformanceTestingBundle.message("checking.shared.indexes.collecting.shared.files")
      indicator.isIndeterminate = true
      // This uses allScope, while collectSharedIndexFiles filters with everythingScope.
      val allScope = GlobalSearchScope.allScope(project)

      val contentDependentIndexIds = getContentDependentIndexes()
      val indexIdToHashIds = HashMap<ID<*, *>, Set<Long>>()
      for (id in contentDependentIndexIds) {
        val hashIndex = FileContentHashIndex.getFileContentHashIndex(id)
        val allHashIds = HashSet<Long>()
        // Every key that processAllKeys yields within the scope is collected into allHashIds; the
        // final null is passed as-is.
        hashIndex.processAllKeys(Processors.cancelableCollectProcessor(allHashIds), allScope, null)
        indexIdToHashIds[id] = allHashIds
      }

      return indexIdToHashIds
    }

    /**
     * Index ids come only from extensions that depend on file content, and extensions sharing a
     * name collapse into one id.
     */
    private fun getContentDependentIndexes(): Set<ID<*, *>> {
      return FileBasedIndexExtension.EXTENSION_POINT_NAME.extensionList
        .asSequence()
        .filter { it.dependsOnFileContent() }
        .map { it.name }
        .toSet()
    }
  }
}
