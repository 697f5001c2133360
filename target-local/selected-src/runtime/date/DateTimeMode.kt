package runtime.date

/**
 * How [formatDateTime] shows a moment: DEFAULT is relative to now ("5m ago"), COMPACT the shortest
 * form, ABSOLUTE always the full moment, TABLE a sortable dashed form.
 */
enum class DateTimeMode {
    DEFAULT, COMPACT, ABSOLUTE, TABLE;

    fun isDefault() = this == DEFAULT
    fun isCompact() = this == COMPACT
    fun isAbsolute() = this == ABSOLUTE
    fun isTable() = this == TABLE
}
