package circlet.code.api

/**
 * Holds only the linear-history flag for a protected branch.
 */
data class ProtectedBranchSettings(
    val enforceLinearHistory: Boolean
)
