package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ManageAuthModule : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ManageAuthModule"),
    "Manage auth module"
), GlobalRight
