package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ProvideExternalAttachmentUnfurls : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ProvideExternalAttachmentUnfurls"),
    "Provide external attachment unfurls"
), GlobalRight
