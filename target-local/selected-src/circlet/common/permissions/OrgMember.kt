package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object OrgMember : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.OrgMember"),
    "Org member"
), GlobalRight
