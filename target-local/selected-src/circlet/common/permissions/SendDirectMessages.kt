package circlet.common.permissions

import circlet.features.Chats
import circlet.platform.api.permissions.UniqueRightCode

/**
 * A profile-type right that also implements GlobalRight. It is granted to members, collaborators
 * and guests, and is flagged as guests-only.
 */
@Chats
object SendDirectMessages : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.DirectMessages.SendMessages"),
    "Send direct messages",
    null,
    group = RightGroup.DirectMessages,
    scopes = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest),
    guestsOnlyPermission = true,
), GlobalRight
