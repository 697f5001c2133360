package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ProvideExternalInlineUnfurls : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ProvideExternalInlineUnfurls"),
    "Provide external inline unfurls"
), GlobalRight
