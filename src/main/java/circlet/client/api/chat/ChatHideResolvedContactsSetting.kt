package circlet.client.api.chat

/** In the contact group [groupId], contacts of these channel types are hidden once resolved. */
data class ChatHideResolvedContactsSetting(
    val groupId: String,
    val channelTypes: List<String>
)
