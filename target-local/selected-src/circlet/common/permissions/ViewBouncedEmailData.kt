package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewBouncedEmailData : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewBouncedEmailData"),
    "View bounced email data"
), GlobalRight
