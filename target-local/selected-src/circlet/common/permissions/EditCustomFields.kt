package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditCustomFields : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.EditCustomFields"),
    "Edit custom fields"
), GlobalRight
