package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditBookItems : RightImpl(
    RightType.Document,
    UniqueRightCode("Document.EditBookItems"),
    "Edit book items"
), DocumentRight
