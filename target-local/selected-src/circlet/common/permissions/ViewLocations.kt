package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewLocations : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewLocations"),
    "View locations"
), GlobalRight
