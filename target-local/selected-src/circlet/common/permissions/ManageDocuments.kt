package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ManageDocuments : RightImpl(
    RightType.Document,
    UniqueRightCode("Document.ManageDocuments"),
    "Manage documents"
), DocumentRight
