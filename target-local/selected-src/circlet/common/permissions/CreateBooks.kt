package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object CreateBooks : RightImpl(
    RightType.Document,
    UniqueRightCode("Document.CreateBooks"),
    "Create books"
), DocumentRight
