package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object AddNewTeam : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.AddNewTeam"),
    "Add new team"
), GlobalRight
