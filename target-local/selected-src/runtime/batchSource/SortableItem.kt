package runtime.batchSource

/**
 * An item of a paged list: [key] identifies it across pages, [weight] holds ordering flags (bits).
 */
interface SortableItem {
    val key: String
    val weight: Int
}
