/*
 * Names the arena of ChatContactRecord records, "chat-contacts", with single set to false.
 */
package circlet.client.api.chat

import circlet.platform.api.Arena

object ChatContactsArena : Arena<ChatContactRecord> {
    override val prefix: String = "chat-contacts"
    override val single: Boolean = false
}
