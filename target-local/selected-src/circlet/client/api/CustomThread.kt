package circlet.client.api

import circlet.platform.api.Ref

/**
 * A thread of its own that an event opens in its channel: the [channel] it lives in, whether its
 * root message is still there to reply to, and the [title] it is shown under.
 */
data class CustomThread(
    val channel: Ref<M2ChannelRecord>,
    val rootMessageExists: Boolean,
    val title: String
)
