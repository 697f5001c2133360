package circlet.client.api

import circlet.platform.api.Arena

object ChannelSubscribersCounterArena : Arena<ChannelSubscribersCounter> {
    override val prefix: String = "channel-subscribers-counter"
}
