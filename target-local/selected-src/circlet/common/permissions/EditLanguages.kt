package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditLanguages : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.EditLanguages"),
    "Edit languages"
), ProfileRight
