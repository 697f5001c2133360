package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewMessages : RightImpl(
    RightType.Channel,
    UniqueRightCode("Channel.ViewMessages"),
    "View messages"
), ChannelRight
