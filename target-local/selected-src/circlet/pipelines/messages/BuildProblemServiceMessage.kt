package circlet.pipelines.messages

/**
 * The timestamp is taken at construction; withTimestamp copies it and keeps the message.
 */
data class BuildProblemServiceMessage(
    val message: String,
    override val timestamp: Timestamp = Timestamp.now()
) : ServiceMessage() {
    override fun withTimestamp(newTimestamp: Timestamp): BuildProblemServiceMessage = copy(timestamp = newTimestamp)
}
