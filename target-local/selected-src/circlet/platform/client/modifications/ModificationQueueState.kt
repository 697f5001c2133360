package circlet.platform.client.modifications

/**
 * The modifications waiting to be sent, being sent, and failed, each in order.
 */
data class ModificationQueueState<T>(
    val pending: List<T> = listOf(),
    val inTransit: List<T> = listOf(),
    val failed: List<T> = listOf()
)
