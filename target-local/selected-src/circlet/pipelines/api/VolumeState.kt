package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

/**
 * Transitions only move to a higher orderNumber, so numbering defines lifecycle order.
 */
enum class VolumeState(override val orderNumber: Int) : OrderedEnum {
    @Deprecated("To remove")
    UNKNOWN(0),
    @Deprecated("To remove")
    CREATING(1),
    AVAILABLE(2),
    @Deprecated("To remove")
    IN_USE(3),
    @Deprecated("To remove")
    DELETING(4),
    /**
     * DELETED and ERROR rank highest, so neither can move back to AVAILABLE.
     */
    DELETED(5),
    ERROR(6);

    // Transitions involving UNKNOWN are always allowed; otherwise only to a later state
    fun transitionAllowed(other: VolumeState): Boolean = this == UNKNOWN || other == UNKNOWN || orderNumber < other.orderNumber

    companion object
}
