package circlet.m2.channel

/**
 * Suspending form of the limit reset; unlike LimitResetListener it has no guard flag.
 */
private class ResetLimitLoadPrev(private val channelVm: M2ChannelVm) {
    suspend operator fun invoke() {
        if (log.isDebugEnabled) {
            log.debug("Load prev because limit is reset")
        }
        (channelVm.messages.value as M2MessageListVm).resetLimit()
    }
}
