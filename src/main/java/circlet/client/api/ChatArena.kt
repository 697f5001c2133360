/*
 * Arena of chat item records under the "chat" prefix, with single set to false.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ChatArena : Arena<ChannelItemRecord> {
    override val prefix: String = "chat"
    override val single: Boolean = false
}
