package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewMemberLocationMapPoints : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.ViewMemberLocationMapPoints"),
    "View member location map points"
), ProfileRight
