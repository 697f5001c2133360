package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ManageThrottledLogins : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ManageThrottledLogins"),
    "Manage throttled logins"
), GlobalRight
