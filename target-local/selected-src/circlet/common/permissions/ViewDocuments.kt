package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewDocuments : RightImpl(
    RightType.Document,
    UniqueRightCode("Document.ViewDocuments"),
    "View documents"
), DocumentRight
