package circlet.client.api

/**
 * Higher values win when statuses are folded. FAILING outranks FAILED, and TERMINATED is lowest.
 */
private val statusPriorities = mapOf(
    FulfillmentStatus.TERMINATED to 0,
    FulfillmentStatus.SUCCEEDED to 1,
    FulfillmentStatus.RUNNING to 2,
    FulfillmentStatus.READY_TO_START to 3,
    FulfillmentStatus.PENDING to 4,
    FulfillmentStatus.HANGING to 5,
    FulfillmentStatus.FAILED to 6,
    FulfillmentStatus.FAILING to 7
)

/**
 * Returns the higher-priority status. On a tie, or for statuses missing from the map (treated as
 * 0), other is returned. For example, RUNNING folded with FAILED gives FAILED.
 */
fun FulfillmentStatus.fold(other: FulfillmentStatus): FulfillmentStatus {
    val thisStatusPriority = statusPriorities[this] ?: 0
    val otherStatusPriority = statusPriorities[other] ?: 0

    return if (thisStatusPriority > otherStatusPriority) {
        this
    } else {
        other
    }
}

/**
 * For example, READY_TO_START becomes "Ready to start".
 */
fun FulfillmentStatus.title() = this.name.replace('_', ' ').lowercase().capitalize()

fun Map<String, FulfillmentStatus>.toOverallCommitStatuses() =
    this.map { OverallCommitStatus(it.key, it.value) }
