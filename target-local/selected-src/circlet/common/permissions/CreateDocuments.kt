package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object CreateDocuments : RightImpl(
    RightType.Document,
    UniqueRightCode("Document.CreateDocuments"),
    "Create documents"
), DocumentRight
