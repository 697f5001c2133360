package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object RemoveMembersOrTeamsFromChannel : RightImpl(
    RightType.Channel,
    UniqueRightCode("Channel.RemoveMembersOrTeamsFromChannel"),
    "Remove members or teams from channel"
), ChannelRight
