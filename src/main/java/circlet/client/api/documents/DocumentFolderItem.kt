/*
 * One folder entry: either a document or a subfolder reference, each with optional search
 * highlights that default to null. Because the class is sealed, a when over both cases needs no
 * else.
 */
package circlet.client.api.documents

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class DocumentFolderItem {
    @ApiSerializable
    data class DocumentItem(val document: Ref<Document>, val highlights: DocumentsSearchHighlights? = null) : DocumentFolderItem()

    @ApiSerializable
    data class FolderItem(val folder: Ref<DocumentFolder>, val highlights: DocumentsSearchHighlights? = null) : DocumentFolderItem()
}
