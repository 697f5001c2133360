/*
 * Arena of channel records under the "chat-record" prefix, with single set to false.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ChatRecordArena : Arena<M2ChannelRecord> {
    override val prefix: String = "chat-record"
    override val single: Boolean = false
}
