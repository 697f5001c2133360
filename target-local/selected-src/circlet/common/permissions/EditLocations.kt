package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditLocations : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.EditLocations"),
    "Edit locations"
), GlobalRight
