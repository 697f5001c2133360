package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditReactions : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.EditReactions"),
    "Edit reactions"
), GlobalRight
