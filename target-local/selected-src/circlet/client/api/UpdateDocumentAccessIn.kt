package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Grants access to a document to the given recipients and revokes it from others.
 */
@ApiSerializable
data class UpdateDocumentAccessIn(
    val grant: List<DocumentAccessRecipient>,
    val revoke: List<DocumentAccessRecipient>,
    val accessType: DocumentSharingAccessType?
)
