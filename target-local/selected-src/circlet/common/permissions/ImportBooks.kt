package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ImportBooks : RightImpl(
    RightType.Document,
    UniqueRightCode("Document.ImportBooks"),
    "Import books"
), DocumentRight
