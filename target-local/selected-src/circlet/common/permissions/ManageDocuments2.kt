package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ManageDocuments2 : RightImpl(
    RightType.Document,
    UniqueRightCode("Document.ManageDocuments2"),
    "Manage documents2"
), DocumentRight
