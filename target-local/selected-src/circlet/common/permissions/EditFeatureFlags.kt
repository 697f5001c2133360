package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditFeatureFlags : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.EditFeatureFlags"),
    "Edit feature flags"
), GlobalRight
