package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditDeployTargetCustomFields : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.EditDeployTargetCustomFields"),
    "Edit deploy target custom fields"
), GlobalRight
