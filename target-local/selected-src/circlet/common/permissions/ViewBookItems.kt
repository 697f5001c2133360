package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewBookItems : RightImpl(
    RightType.Document,
    UniqueRightCode("Document.ViewBookItems"),
    "View book items"
), DocumentRight
