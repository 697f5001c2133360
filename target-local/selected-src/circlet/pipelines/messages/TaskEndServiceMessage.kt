package circlet.pipelines.messages

data class TaskEndServiceMessage(
    override val name: String,
    override val timestamp: Timestamp = Timestamp.now()
) : NamedServiceMessage() {
    /**
     * Only the timestamp changes; the name is kept.
     */
    override fun withTimestamp(newTimestamp: Timestamp): TaskEndServiceMessage = copy(timestamp = newTimestamp)
}
