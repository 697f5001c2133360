package circlet.common.mentions

/** A text and the ranges in it where no mention is looked for (null: none). */
data class TextWithExcludedBlocks(val text: String, val excludedBlocks: List<IntRange>?)
