package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewFoldersMetadata : RightImpl(
    RightType.DocumentFolder,
    UniqueRightCode("DocumentFolder.ViewFoldersMetadata"),
    "View folders metadata"
), DocumentFolderRight
