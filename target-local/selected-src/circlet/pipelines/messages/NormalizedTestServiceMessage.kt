package circlet.pipelines.messages

data class NormalizedTestServiceMessage(
    val status: Status,
    override val name: String,
    override val timestamp: Timestamp = Timestamp.now(),
    val duration: Long? = null,
    val message: String? = null,
    val stackTrace: String? = null,
    val expected: String? = null,
    val actual: String? = null
) : NamedServiceMessage() {
    /**
     * Returns a copy, so the original message keeps its timestamp.
     */
    override fun withTimestamp(newTimestamp: Timestamp): NormalizedTestServiceMessage =
        copy(timestamp = newTimestamp)

    enum class Status {
        START,
        PASSED,
        IGNORED,
        FAILED
    }
}
