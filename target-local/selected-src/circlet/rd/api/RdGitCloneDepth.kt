package circlet.rd.api

/**
 * Each constant carries extra git clone arguments; Full passes none, so the whole history is
 * cloned.
 */
enum class RdGitCloneDepth(val args: List<String> = emptyList()) {
    Full,

    LastYear(listOf("--shallow-since='1 year'")),

    LastMonth(listOf("--shallow-since='1 month'")),

    LastWeek(listOf("--shallow-since='1 week'")),

    NoHistory(listOf("--depth=1")),
}
