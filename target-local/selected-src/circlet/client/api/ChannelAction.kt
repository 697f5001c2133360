package circlet.client.api

/**
 * What a member may do in a channel; the chat view models ask the channel's permissions about these.
 */
enum class ChannelAction {
    ViewMessages,
    SendMessages,
    AddReactions,
    EditPinnedMessagesList,
    AdminChannel,
    UpdateChannelInfo,
    UpdateSubscriptions,
    AddParticipants,
    RemoveParticipants
}
