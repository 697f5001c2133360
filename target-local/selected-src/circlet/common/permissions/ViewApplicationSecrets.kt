package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewApplicationSecrets : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewApplicationSecrets"),
    "View application secrets"
), GlobalRight
