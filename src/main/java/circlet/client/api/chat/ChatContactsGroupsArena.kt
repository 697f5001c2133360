/*
 * Names the arena of ChatContactsGroupRecord records, "chat-contacts-groups", with single set to
 * false.
 */
package circlet.client.api.chat

import circlet.platform.api.Arena

object ChatContactsGroupsArena : Arena<ChatContactsGroupRecord> {
    override val prefix: String = "chat-contacts-groups"
    override val single: Boolean = false
}
