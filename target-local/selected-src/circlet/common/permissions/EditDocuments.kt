package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditDocuments : RightImpl(
    RightType.Document,
    UniqueRightCode("Document.EditDocuments"),
    "Edit documents"
), DocumentRight
