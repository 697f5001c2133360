package circlet.m2.channel

import circlet.m2.M2MessagesVm
import kotlin.jvm.internal.Ref
import runtime.defaultTimeService

/**
 * Tracks visibility transitions; after more than five minutes hidden, the channel may jump back to
 * the bottom.
 */
private class ChannelVisibleTimeoutListener(private val channelLastVisibleTime: Ref.ObjectRef<Long?>, private val channelVm: M2ChannelVm) :
    (Boolean?, Boolean) -> Unit {
    @Suppress("USELESS_CAST")
    override fun invoke(prev: Boolean?, next: Boolean) {
        when {
            // Records the moment the channel goes from visible to hidden; a null previous value
            // records nothing.
            prev == true && !next -> channelLastVisibleTime.element = defaultTimeService.now()
            prev == false && next -> {
                // 5 minutes
                if (channelLastVisibleTime.element != null &&
                    defaultTimeService.now() - channelLastVisibleTime.element!! > 300000L
                ) {
                    val contentMode = channelVm.scrollController.mode.value

                    // Only a kept position, or a focus on a message that is not unread, is reset;
                    // other modes stay as they are.
                    val shouldResetModeOnInactiveTimeout = when (contentMode) {
                        is ChatScrollableMode.KeepPosition -> true
                        is ChatScrollableMode.FocusMessage -> !contentMode.unread
                        else -> false
                    }

                    val hasMessagesInTheFuture = (channelVm.mvms.value as M2MessagesVm).hasNext

                    // Requires that no newer page is pending and that some loaded message carries
                    // the unread marker.
                    if (shouldResetModeOnInactiveTimeout && !hasMessagesInTheFuture
                        && (channelVm.mvms.value as M2MessagesVm).messages.any { m -> m.unreadMarker }
                    ) {
                        // Clears the highlight first so it does not pull the view away from the
                        // bottom.
                        if ((channelVm.messages.value as M2MessageListVm).value.highlightedMessageId != null) {
                            (channelVm.messages.value as M2MessageListVm).highlight(null)
                        }
                        channelVm.scrollController.setMode(ChatScrollableMode.ScrollToBottom, "Reset scroll after channel inactivity timeout")

                        // Applies the new mode to the current messages right away instead of
                        // waiting for the next update.
                        channelVm.scrollController.onMessagesUpdate(
                            channelVm.mvms.value, (channelVm.messages.value as M2MessageListVm).value.serverReady,
                            channelVm.visibility.isActive.value
                        )
                    }
                }
            }
        }
    }
}
