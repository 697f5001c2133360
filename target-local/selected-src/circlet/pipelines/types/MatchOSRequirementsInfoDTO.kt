package circlet.pipelines.types

public data class MatchOSRequirementsInfoDTO(
    val matchType: Boolean,
    val matchName: Boolean,
    val matchArch: Boolean,
    val matchVersion: Boolean
) {
    /**
     * True only when all four OS checks match; any single mismatch fails.
     */
    public fun allMatch(): Boolean =
        matchType && matchName && matchArch && matchVersion
}
