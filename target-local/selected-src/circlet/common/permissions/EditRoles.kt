package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditRoles : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.EditRoles"),
    "Edit roles"
), GlobalRight
