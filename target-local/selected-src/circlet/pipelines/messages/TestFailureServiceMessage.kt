package circlet.pipelines.messages

data class TestFailureServiceMessage(
    override val name: String,
    val duration: Long,
    val message: String?,
    val stackTrace: String?,
    val expected: String?,
    val actual: String?,
    override val timestamp: Timestamp = Timestamp.now()
) : NamedServiceMessage() {
    override fun withTimestamp(newTimestamp: Timestamp): TestFailureServiceMessage = copy(timestamp = newTimestamp)

    companion object
}
