package circlet.pipelines.messages

public data class TextServiceMessage(
    val text: String,
    val severity: TextMessageSeverity = TextMessageSeverity.INFO,
    override val timestamp: Timestamp = Timestamp.now()
) : ServiceMessage() {
    /**
     * Copies text and severity unchanged, replacing only the timestamp; severity defaults to INFO.
     */
    override fun withTimestamp(newTimestamp: Timestamp): TextServiceMessage =
        copy(timestamp = newTimestamp)
}
