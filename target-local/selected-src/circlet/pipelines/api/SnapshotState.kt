package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

// always add states to the end
enum class SnapshotState(
    override val orderNumber: Int
) : OrderedEnum {

    @Deprecated("To remove")
    UNKNOWN(0),

    @Deprecated("To remove")
    PENDING(1),

    COMPLETED(2),

    ERROR(3);

    /**
     * No terminal check here: COMPLETED(2) to ERROR(3) is allowed, ERROR to COMPLETED is not.
     */
    fun transitionAllowed(other: SnapshotState): Boolean {
        return this == UNKNOWN || other == UNKNOWN || orderNumber < other.orderNumber
    }

    companion object
}
