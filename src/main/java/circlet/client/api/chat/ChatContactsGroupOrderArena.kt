/*
 * Names the arena of ChatContactsGroupOrderRecord records, "chat-contacts-group-order", with
 * single false.
 */
package circlet.client.api.chat

import circlet.platform.api.Arena

object ChatContactsGroupOrderArena : Arena<ChatContactsGroupOrderRecord> {
    override val prefix: String = "chat-contacts-group-order"
    override val single: Boolean = false
}
