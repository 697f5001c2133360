package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewBook : RightImpl(
    RightType.Document,
    UniqueRightCode("Document.ViewBook"),
    "View book"
), DocumentRight
