package circlet.client.api.chat

import circlet.client.api.CollapseContacts
import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/** The user's chat settings (record of ChatSettingsArena). */
@ApiSerializable
data class ChatSettingsRecord(
    override val id: String,
    override val arenaId: String,
    override val archived: Boolean = false,
    override val temporaryId: String? = null,
    val collapseContacts: CollapseContacts = CollapseContacts.None,
    val hideLabels: Boolean = true,
    val hideResolvedContacts: List<ChatHideResolvedContactsSetting> = emptyList()
) : ARecord
