/*
 * Performs one shared-index coverage check when invoked. It gathers the hash ids held by shared
 * indexes, maps them to local file ids and then to project files, and compares those with the
 * project's indexed files. Counts of shared, total and indexed files are logged and saved before
 * the emptiness check, so they are recorded even when that check fails. An empty shared file set
 * raises an AssertionError, while files missing from the shared index are only logged.
 */
package com.intellij.indexing.shared.performanceTesting

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.jetbrains.performancePlugin.utils.errors.ErrorCollector
import com.jetbrains.performancePlugin.utils.indexes.CurrentIndexedFileResolver

internal class SharedIndexCheck(
    private val project: Project,
    private val indicator: ProgressIndicator,
    private val errorCollector: ErrorCollector,
    private val checkSharedIndices: CheckSharedIndices,
) : () -> Unit {
    override fun invoke() {
        val allHashIds = CheckSharedIndices.collectAllSharedIndexHashIds(project, indicator)
        CheckSharedIndices.LOG.info("Shared hash index contains the following number of hashes per indexId " +
                 allHashIds.entries.joinToString(separator = "") {
                     "\n    (${it.key.name}: ${it.value.size})"
                 })
        val fileIds = CheckSharedIndices.mapHashIdsToLocalFileIds(allHashIds, errorCollector)
        val sharedIndexFiles = CheckSharedIndices.collectSharedIndexFiles(fileIds, indicator, project)
        val sharedIndexFilesNumber = sharedIndexFiles.size
        CheckSharedIndices.LOG.info("Project files indexed by shared indexes: $sharedIndexFilesNumber")

        // Each value is copied into a mutable set because filterOnlyIndexedFilesInPlace edits
        // allFiles in place.
        val allFiles = CurrentIndexedFileResolver.getAllToBeIndexedFilesInProject(project, indicator).mapValues { it.value.toMutableSet() }
        // Only non-directories are counted here, whereas numberOfIndexedFiles below counts every
        // entry left after filtering.
        val numberOfProjectFiles = allFiles.values.sumOf {
            it.count {
                !it.isDirectory
            }
        }
        CheckSharedIndices.LOG.info("Total number of project files: $numberOfProjectFiles")

        checkSharedIndices.filterOnlyIndexedFilesInPlace(allFiles)

        val numberOfIndexedFiles = allFiles.values.sumOf { it.size }
        CheckSharedIndices.LOG.info("Total number of indexed project files: $numberOfIndexedFiles")
        val logInfo = CheckSharedIndices.SharedIndexLogInfo(sharedIndexFilesNumber, numberOfProjectFiles, numberOfIndexedFiles)
        CheckSharedIndices.saveLogInfo(logInfo)

        if (sharedIndexFiles.isEmpty()) {
            throw AssertionError("Shared indexes don't contain any files")
        }

        val message = CheckSharedIndices.getMessageForFilesNotAvailableInSharedIndex(sharedIndexFiles, allFiles)
        // An empty message is taken to mean that every project file is covered by the shared
        // index.
        if (message.isEmpty()) {
            CheckSharedIndices.LOG.info("All project files are available in the shared index.")
        }
        else {
            CheckSharedIndices.LOG.info("Files without shared index: ")
            CheckSharedIndices.LOG.info(message)
        }
    }
}
