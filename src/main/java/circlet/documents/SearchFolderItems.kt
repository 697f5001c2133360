/*
 * Runs a personal-documents search for the current profile inside one folder and returns one batch
 * of matching folder items. A null folder makes the search start at the root. The text, the body
 * flag and the batch info are passed through unchanged.
 */
package circlet.documents

import circlet.client.api.FolderIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.documents.DocumentFolderItem
import circlet.client.api.impl.personalDocuments
import runtime.batch.Batch
import runtime.batch.BatchInfo

internal class SearchFolderItems(
    private val provider: PersonalDocumentsTreeDataProvider,
    private val folder: FolderIdentifier?,
    private val text: String,
    private val includeBody: Boolean,
    private val batchInfo: BatchInfo
) {
    suspend operator fun invoke(): Batch<DocumentFolderItem> {
        return provider.client.api.personalDocuments().searchFolderItems(
            ProfileIdentifier.Me,
            folder ?: FolderIdentifier.Root,
            text,
            includeBody,
            batchInfo
        )
    }
}
