/*
 * Finds occurrences of known mention strings and reports each as a start and exclusive end through
 * a callback; highlightMentions can skip excluded ranges and maps offsets back into the block.
 */
package circlet.completion

import circlet.platform.api.UserTiming
import circlet.platform.api.event
import libraries.collections.IntRangeUnion
import runtime.matchers.rangesWithTextsOf

fun MentionInputVm.resolve(textLine: String = text.value, callback: (Int, Int) -> Unit) {
    val strings = completed.keys.sortedByDescending { it.length }
    rangesWithTextsOf(textLine, strings).forEach { (_, range) -> callback(range.start, range.start + range.length) }
}


fun highlightMentions(
    textBlock: String,
    textBlockRange: () -> IntRange,
    excludedBlockRanges: List<IntRange>?,
    mentionsInCache: Collection<String>,
    callback: (Int, Int) -> Unit,
) {

    val mentions = mentionsInCache.distinct()
            .sortedByDescending { it.length }
    if (mentions.isEmpty() || textBlock.isBlank()) return
    // Without exclusions the whole block is scanned and the block range supplier is never called.
    if (excludedBlockRanges.isNullOrEmpty()) {
        highlight(textBlock, mentions, callback)
        return
    }
    UserTiming.event("MentionInputVm.highlight") {

        val blockRange = textBlockRange()
        // A block lying wholly inside one excluded range produces no highlights.
        if (excludedBlockRanges.any { blockRange.start >= it.start && blockRange.endInclusive <= it.endInclusive }) return
        val rangesUnion = IntRangeUnion()
        rangesUnion.union(blockRange)
        // Cutting the excluded ranges out of the block's range leaves the pieces still to scan.
        excludedBlockRanges.forEach { rangesUnion.exclude(it) }
        rangesUnion.ranges.forEach { range ->
            val rangeStartInTextBlock = range.first - blockRange.first
            // An inclusive absolute piece becomes a block-relative exclusive end: block at 100 and
            // piece 105..109 give substring 5 until 10.
            val rangeEndInTextBlock = rangeStartInTextBlock + range.endInclusive - range.start + 1
            val s = textBlock.substring(rangeStartInTextBlock, rangeEndInTextBlock)
            // Passing the piece's offset keeps reported positions relative to the whole block.
            highlight(s, mentions, callback, rangeStartInTextBlock)
        }
    }
}

private fun highlight(
    text: String,
    strings: List<String>,
    callback: (Int, Int) -> Unit,
    textOffset: Int = 0,
) {
    rangesWithTextsOf(text, strings).forEach { (_, range) ->
        callback(range.start + textOffset, range.start + range.length + textOffset)
    }
}
