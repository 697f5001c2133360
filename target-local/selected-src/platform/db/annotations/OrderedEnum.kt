package platform.db.annotations

/**
 * An enum stored by its [orderNumber] rather than by name or position.
 */
interface OrderedEnum {
    val orderNumber: Int
}
