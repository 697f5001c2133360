package circlet.pipelines.messages

/**
 * Carries a size that may be null, next to a separate flag saying whether the limit was hit.
 */
data class FileShareSizeServiceMessage(
    override val timestamp: Timestamp = Timestamp.now(),
    val size: Long?,
    val limitReached: Boolean
) : ServiceMessage() {
    override fun withTimestamp(newTimestamp: Timestamp): FileShareSizeServiceMessage =
        copy(timestamp = newTimestamp)
}
