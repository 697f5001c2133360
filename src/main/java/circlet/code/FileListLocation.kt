/*
 * Scroll targets in a list of changed files, generic over the change type. Every case names its
 * file, and some add a discussion id, a line on one side, or an index among discussions.
 */
package circlet.code

/** A place in a list of changed files to scroll to: a file, one of its discussions, or one of its lines. */
sealed class FileListLocation<TChange> {
    /**
     * Every case carries the change, so the file is known without matching the case.
     */
    abstract val change: TChange

    /**
     * Only the file, with no place inside it.
     */
    data class File<TChange>(override val change: TChange) : FileListLocation<TChange>()

    data class Discussion<TChange>(override val change: TChange, val discussionId: String) : FileListLocation<TChange>()

    /** A line of the file's new side. */
    data class NewLine<TChange>(override val change: TChange, val line: Int) : FileListLocation<TChange>()

    /** A line of the file's old side. */
    data class OldLine<TChange>(override val change: TChange, val line: Int) : FileListLocation<TChange>()

    /** The [index]-th of the file's discussions [discussionIds]. */
    data class NthDiscussion<TChange>(
        override val change: TChange,
        val discussionIds: Set<String>,
        val index: Int
    ) : FileListLocation<TChange>()
}
