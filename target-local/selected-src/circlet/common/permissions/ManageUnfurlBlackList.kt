package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ManageUnfurlBlackList : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ManageUnfurlBlackList"),
    "Manage unfurl black list"
), GlobalRight
