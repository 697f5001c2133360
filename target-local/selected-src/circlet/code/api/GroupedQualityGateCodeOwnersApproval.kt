package circlet.code.api

/**
 * The passed field is null when the gate result is not yet known.
 */
data class GroupedQualityGateCodeOwnersApproval(
    /**
     * Shared patterns for all [owners]
     */
    val patterns: List<String>,
    val owners: List<QualityGateCodeOwner>,
    val passed: Boolean?
)
