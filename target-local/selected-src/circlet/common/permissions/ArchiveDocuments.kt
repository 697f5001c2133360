package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ArchiveDocuments : RightImpl(
    RightType.Document,
    UniqueRightCode("Document.ArchiveDocuments"),
    "Archive documents"
), DocumentRight
