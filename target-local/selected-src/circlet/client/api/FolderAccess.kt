package circlet.client.api

/**
 * The permission list is optional. The restricted flag is always required.
 */
class FolderAccess(
    val permissions: List<FolderAccessRecipient>? = null,
    val restricted: Boolean
)
