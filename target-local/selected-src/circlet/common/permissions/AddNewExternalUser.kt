package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object AddNewExternalUser : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.AddNewExternalUser"),
    "Add new external user"
), GlobalRight
