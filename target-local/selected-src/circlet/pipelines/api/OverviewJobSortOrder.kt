package circlet.pipelines.api

/**
 * Names identify the sort choice, so renaming a constant changes what callers must send.
 */
enum class OverviewJobSortOrder {
    DSL_ORDER,
    MOST_RECENT,
    NAME
}
