package circlet.code.api

/**
 * Approval state of the code owners for one CODEOWNERS [pattern].
 */
data class QualityGateCodeOwnersApproval(
    val pattern: String,
    val owners: List<QualityGateCodeOwner>,
    val passed: Boolean?
)
