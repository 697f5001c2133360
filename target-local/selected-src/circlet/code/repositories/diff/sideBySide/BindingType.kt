package circlet.code.repositories.diff.sideBySide

/**
 * How a block on the left corresponds to its block on the right.
 */
internal enum class BindingType {
    MODIFIED, // right and left same length
    FILTERED_MODIFIED,  // return value is converted to filteredRight instead of right and equals to same on the left
    CONFLICT // right and left can have different length
}
