package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewRoles : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewRoles"),
    "View roles"
), GlobalRight
