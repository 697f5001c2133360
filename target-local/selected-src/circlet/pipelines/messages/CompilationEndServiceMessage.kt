package circlet.pipelines.messages

/**
 * The timestamp is taken at construction; withTimestamp copies it and keeps the name.
 */
data class CompilationEndServiceMessage(override val name: String, override val timestamp: Timestamp = Timestamp.now()) : NamedServiceMessage() {
    override fun withTimestamp(newTimestamp: Timestamp): CompilationEndServiceMessage = copy(timestamp = newTimestamp)
}
