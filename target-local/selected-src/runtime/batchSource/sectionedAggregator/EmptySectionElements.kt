package runtime.batchSource.sectionedAggregator

/**
 * Empty elements shown before the aggregator exists; List<Nothing> fits any element type.
 */
internal object EmptySectionElements : () -> List<Nothing> {
    override fun invoke(): List<Nothing> = listOf()
}
