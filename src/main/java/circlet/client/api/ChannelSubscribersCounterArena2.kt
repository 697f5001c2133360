/*
 * Arena of counted subscriber records under the "channel-subscribers-counter2" prefix, with single
 * set to false.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ChannelSubscribersCounterArena2 : Arena<ChannelSubscribersCounter2> {
    override val prefix: String = "channel-subscribers-counter2"
    override val single: Boolean = false
}
