package circlet.absences

/**
 * recordId defaults to null, so callers may omit it.
 */
data class AlterAbsenceResult(
    val success: Boolean,
    val message: String,
    val recordId: String? = null
)
