package circlet.pipelines.messages

/**
 * A message a build step writes to its log; [ServiceMessages.parse] reads it back from a line.
 */
abstract class ServiceMessage {
    abstract val timestamp: Timestamp

    abstract fun withTimestamp(newTimestamp: Timestamp): ServiceMessage
}
