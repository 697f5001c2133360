package circlet.pipelines.messages

public data class TaskStartServiceMessage(
    override val name: String,
    override val timestamp: Timestamp = Timestamp.now()
) : NamedServiceMessage() {
    /**
     * Returns a new message via copy; the original keeps its timestamp unchanged.
     */
    override fun withTimestamp(newTimestamp: Timestamp): TaskStartServiceMessage =
        copy(timestamp = newTimestamp)
}
