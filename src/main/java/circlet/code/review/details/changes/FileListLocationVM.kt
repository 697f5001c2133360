/*
 * Builds the scroll target for a changed-files list and turns it into a mutable selection.
 * getFileListScrollTo first offers a location taken from a discussion or a selected line, then
 * follows the selected change. asFileListSelection copies such a property into a mutable one that
 * stays in step for the lifetime.
 */
package circlet.code.review.details.changes

import circlet.client.api.GitMergedFile
import circlet.client.api.code.DiffLineNumber
import circlet.code.FileListLocation
import circlet.code.review.discussions.SelectedDiffLineRange
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.property.mapForNotNull
import runtime.reactive.property.startWith

object FileListLocationVM {
    fun <TChange : Any> Lifetimed.getFileListScrollTo(
        selectedChange: Property<TChange?>,
        changes: List<TChange>,
        selectedLines: Map<String, SelectedDiffLineRange?>?,
        getFileName: (TChange) -> String,
        discussionId: String? = null
    ): Property<FileListLocation<TChange>?> {
        val fromChange = mapForNotNull(selectedChange) { change ->
            FileListLocation.File(change)
        }
        val fromSelected = when {
            selectedChange.value != null && discussionId != null -> FileListLocation.Discussion(selectedChange.value!!, discussionId)
            selectedLines != null && selectedLines.isNotEmpty() -> {
                val selectedDiffLineRange = changes.firstOrNull { change -> selectedLines.containsKey(getFileName(change)) }
                val lineNumber = selectedDiffLineRange?.let { selectedLines[getFileName(it)] }?.lineNumber
                when {
                    selectedDiffLineRange == null -> null
                    lineNumber == null -> null
                    lineNumber.type == DiffLineNumber.Side.NEW -> FileListLocation.NewLine(selectedDiffLineRange, lineNumber.number)
                    else -> FileListLocation.OldLine(selectedDiffLineRange, lineNumber.number)
                }
            }
            else -> null
        }
        return startWith(fromChange, fromSelected)
    }

    /**
     * Pairs each entry with the first change of the same name and drops names with no match. Null
     * input gives null.
     */
    fun mapSelectedLines(selectedLines: Map<String, SelectedDiffLineRange?>?, sortedChanges: List<GitMergedFile>): Map<GitMergedFile, SelectedDiffLineRange?>? =
        selectedLines
            ?.mapNotNull { (name, diffLineRange) -> sortedChanges.firstOrNull { it.name == name }?.let { it to diffLineRange } }?.toMap()

    fun <TChange : Any> Lifetimed.asFileListSelection(p: Property<FileListLocation<TChange>?>): MutableProperty<FileListLocation<TChange>?> {
        val updater = Property.createMutable(p.value)
        // Only later changes are forwarded, because the current value was copied when the property
        // was created.
        p.changes.forEach(lifetime) { location -> updater.value = location }
        return updater
    }
}
