package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewAllExternalUsers : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewAllExternalUsers"),
    "View all external users"
), GlobalRight
