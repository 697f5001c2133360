package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewGrantedPermissions : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewGrantedPermissions"),
    "View granted permissions"
), GlobalRight
