package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UpdateFolderAccessIn(
    val grant: List<FolderAccessRecipient>,
    val revoke: List<FolderAccessRecipient>,
    val accessType: FolderSharingAccessType?
)
