/*
 * Holds go-to details for a news channel whose key is a fixed string, and builds the channel's
 * chat location from that key.
 */
package circlet.extensions

import circlet.client.api.ChannelLocation
import circlet.client.api.GoToEverythingSpaceNewsChannel
import circlet.client.api.Navigator
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails

class GotoSpaceNewsDetails(override val details: GoToEverythingSpaceNewsChannel) :
    GotoItemDetailsWithLocation, GotoItemSerializableDetails<GoToEverythingSpaceNewsChannel> {

    override val key = "JBSpace"

    /**
     * Rebuilt on every read from the constant key.
     */
    override val location: ChannelLocation get() = Navigator.im.chat(key)
}
