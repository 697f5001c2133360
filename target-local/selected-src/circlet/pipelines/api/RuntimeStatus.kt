package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

//always add states to the end
enum class RuntimeStatus(
    override val orderNumber: Int,
    val finished: Boolean
) : OrderedEnum {
    UNKNOWN(0, false),
    PENDING(1, false),
    RUNNING(2, false),
    FINISHED(3, true),
    FAILED(4, true);

    /**
     * Example: PENDING(1) to RUNNING(2) is allowed, RUNNING to PENDING is not, and FAILED to
     * UNKNOWN is refused because terminal states are checked first.
     */
    fun transitionAllowed(next: RuntimeStatus): Boolean {
        // terminal states never change; otherwise only forward moves, UNKNOWN allowed either way
        return this != FINISHED && this != FAILED &&
            (this == UNKNOWN || next == UNKNOWN || orderNumber < next.orderNumber)
    }

    companion object
}
