package circlet.code.review.discussions

import circlet.client.api.CodeLine
import circlet.client.api.DeclarationsDiff
import circlet.client.api.FileContent
import circlet.client.api.FileContentDiff
import circlet.client.api.InlineDiff
import circlet.client.api.SideBySideDiff
import circlet.client.api.SideBySideDiffFragment
import circlet.client.api.SideBySideDiffFragmentType
import circlet.client.api.code.DiffLineNumber
import runtime.code.InlineDiffLine

/** A row of a diff: its number on one side and the line there (null for the empty cell of a side). */
data class DiffLine(val number: DiffLineNumber, val line: CodeLine?)

fun FileContentDiff.toDiffLines(): List<DiffLine> = when (this) {
    is InlineDiff -> lines.asSequence().flatMap { it.diffLines() }
    is SideBySideDiff -> getSideBySideLineNumberSequence(this)
    is DeclarationsDiff -> emptySequence()
}.toList()

private fun InlineDiffLine.diffLines(): Sequence<DiffLine> = sequence {
    oldLineNum?.let {
        // A line present on both sides yields two entries, old then new, each with its own file
        // offset.
        yield(DiffLine(DiffLineNumber.old(it), CodeLine(text, it, oldFileOffset, syntax)))
    }
    newLineNum?.let {
        yield(DiffLine(DiffLineNumber.new_(it), CodeLine(text, it, newFileOffset, syntax)))
    }
}

private fun getSideBySideLineNumberSequence(diff: SideBySideDiff): Sequence<DiffLine> {
    var leftLineIndex = 0
    var rightLineIndex = 0
    val leftFileContent = diff.left
    val rightFileContent = diff.right

    val fragments = diff.fragments
    val iterator = fragments.iterator()

    return sequence {
        while (leftLineIndex < leftFileContent?.lines?.size ?: 0 || rightLineIndex < rightFileContent?.lines?.size ?: 0) {
            if (iterator.hasNext()) {
                val fragment = iterator.next()
                // A fragment starting at or before the current position on both sides is emitted
                // directly; otherwise the gap up to it is unchanged text, for example position 3
                // and a fragment at 7 give four unchanged lines first.
                if (fragment.leftStartLine <= leftLineIndex && fragment.rightStartLine <= rightLineIndex) {
                    yieldAll(fragmentLines(diff, fragment))
                    // The indexes jump to the fragment end, so fragments are expected in ascending
                    // order without overlap.
                    leftLineIndex = fragment.leftStartLine + fragment.leftLineCount
                    rightLineIndex = fragment.rightStartLine + fragment.rightLineCount
                } else {
                    // lines between the current position and the fragment start are unchanged
                    val unchangeBeforeFragment = SideBySideDiffFragment(
                        leftStartLine = leftLineIndex,
                        leftLineCount = fragment.leftStartLine - leftLineIndex,
                        rightStartLine = rightLineIndex,
                        rightLineCount = fragment.rightStartLine - rightLineIndex,
                        type = SideBySideDiffFragmentType.UNCHANGED
                    )

                    yieldAll(fragmentLines(diff, unchangeBeforeFragment))
                    yieldAll(fragmentLines(diff, fragment))

                    leftLineIndex = fragment.leftStartLine + fragment.leftLineCount
                    rightLineIndex = fragment.rightStartLine + fragment.rightLineCount
                }
            } else {
                // everything after the last fragment is unchanged
                val unchangeFragment = SideBySideDiffFragment(
                    leftStartLine = leftLineIndex,
                    leftLineCount = leftFileContent!!.lines.size - leftLineIndex,
                    rightStartLine = rightLineIndex,
                    rightLineCount = rightFileContent!!.lines.size - rightLineIndex,
                    type = SideBySideDiffFragmentType.UNCHANGED
                )
                // Once fragments run out, the rest of both files is one unchanged block, and
                // setting both indexes to the sizes ends the loop.
                yieldAll(fragmentLines(diff, unchangeFragment))

                leftLineIndex = leftFileContent.lines.size
                rightLineIndex = rightFileContent.lines.size
            }

        }
    }
}

private fun fragmentLines(diff: SideBySideDiff, fragment: SideBySideDiffFragment): Sequence<DiffLine> {
    return when {
        // A pure insertion has no left lines, so each right line number is emitted twice: first
        // with no content as the empty left cell, then with the right file's line.
        fragment.leftLineCount == 0 -> rightLines(fragment).let { lines ->
            lines.map { DiffLine(it, null) } +
                lines.map { it.toLine(diff.right) }
        }
        fragment.rightLineCount == 0 -> leftLines(fragment).let { lines ->
            lines.map { it.toLine(diff.left) } +
                lines.map { DiffLine(it, null) }
        }
        // Modified and conflicting blocks list all left lines, then all right lines, since the two
        // sides need not have the same length.
        fragment.type == SideBySideDiffFragmentType.MODIFIED -> {
            leftLines(fragment).map { it.toLine(diff.left) } +
                rightLines(fragment).map { it.toLine(diff.right) }
        }
        fragment.type == SideBySideDiffFragmentType.CONFLICT -> {
            leftLines(fragment).map { it.toLine(diff.left) } +
                rightLines(fragment).map { it.toLine(diff.right) }
        }
        else -> {
            // Unchanged fragments interleave old and new rows pairwise; zip stops at the shorter
            // side, so unequal counts drop the extra lines.
            leftLines(fragment).zip(rightLines(fragment))
                .flatMap { (left, right) ->
                    sequenceOf(
                        left.toLine(diff.left),
                        right.toLine(diff.right)
                    )
                }
        }
    }
}

private fun leftLines(fragment: SideBySideDiffFragment): Sequence<DiffLineNumber> =
    (0 until fragment.leftLineCount).asSequence().map { DiffLineNumber.old(it + fragment.leftStartLine) }

private fun rightLines(fragment: SideBySideDiffFragment): Sequence<DiffLineNumber> =
    (0 until fragment.rightLineCount).asSequence().map { DiffLineNumber.new_(it + fragment.rightStartLine) }

/**
 * With no file content the line keeps its number but gets null text.
 */
private fun DiffLineNumber.toLine(content: FileContent?): DiffLine = DiffLine(
    this,
    content?.let { it.lines[number] }
)
