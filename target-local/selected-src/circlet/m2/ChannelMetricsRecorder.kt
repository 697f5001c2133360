package circlet.m2

/**
 * Times one opening of a chat, from the click to the rendered messages; [cancel] ends it unreported.
 */
interface ChannelMetricsRecorder {
    fun trace(step: String)
    fun contactIsResolved(channelType: String, contactKey: String)
    fun cancel()
    fun isCompleted(): Boolean
}
