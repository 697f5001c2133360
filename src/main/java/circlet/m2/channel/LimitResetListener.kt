package circlet.m2.channel

import kotlin.jvm.internal.Ref
import libraries.coroutines.extra.launch
import runtime.ui

/**
 * Runs the limit reset at most once per arming: the shared flag is cleared before launching, so
 * repeated calls do nothing until the flag is set true again.
 */
private class LimitResetListener(private val resetStateDueToLimits: Ref.BooleanRef, private val channelVm: M2ChannelVm) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (resetStateDueToLimits.element) {
            resetStateDueToLimits.element = false
            // Work runs on the ui dispatcher within the channel lifetime, so nothing resets after
            // the channel is disposed.
            channelVm.lifetime.launch(ui) {
                if (log.isDebugEnabled) {
                    log.debug("Load prev because limit is reset")
                }
                (channelVm.messages.value as M2MessageListVm).resetLimit()
            }
        }
    }
}
