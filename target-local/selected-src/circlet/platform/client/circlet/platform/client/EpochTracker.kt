package circlet.platform.client.circlet.platform.client

/**
 * Keeps the highest server epoch seen, so a new connection tells the server what it has seen.
 */
interface EpochTracker {
    fun maxEpoch(): Long
    fun updateEpoch(epoch: Long)
}
