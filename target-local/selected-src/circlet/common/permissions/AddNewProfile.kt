package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object AddNewProfile : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.AddNewProfile"),
    "Add new profile"
), GlobalRight
