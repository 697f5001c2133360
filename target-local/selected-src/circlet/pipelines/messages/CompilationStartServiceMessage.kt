package circlet.pipelines.messages

/**
 * The timestamp is taken at construction; withTimestamp copies it and keeps the name.
 */
data class CompilationStartServiceMessage(override val name: String, override val timestamp: Timestamp = Timestamp.now()) : NamedServiceMessage() {
    override fun withTimestamp(newTimestamp: Timestamp): CompilationStartServiceMessage = copy(timestamp = newTimestamp)
}
