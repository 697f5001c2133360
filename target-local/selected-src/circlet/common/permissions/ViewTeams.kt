package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewTeams : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewTeams"),
    "View teams"
), GlobalRight
