package circlet.m2.channel

/**
 * Reason text describing why the scroll mode changed.
 */
sealed class ScrollModeChangeReason {
    abstract val reason: String
    object MessageListProviderChange : ScrollModeChangeReason() {
        override val reason = "Changed message list provider"
    }

    /**
     * Free-form reason for any other change.
     */
    data class Other(override val reason: String) : ScrollModeChangeReason()
}
