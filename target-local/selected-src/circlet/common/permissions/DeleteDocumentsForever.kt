package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object DeleteDocumentsForever : RightImpl(
    RightType.Document,
    UniqueRightCode("Document.DeleteDocumentsForever"),
    "Delete documents forever"
), DocumentRight
