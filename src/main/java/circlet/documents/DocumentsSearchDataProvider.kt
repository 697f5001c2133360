/*
 * A suspendable document search that returns one batch of tree items, or null, for the given text,
 * folder and batch info.
 */
package circlet.documents

import circlet.client.api.FolderIdentifier
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface DocumentsSearchDataProvider {
    suspend fun search(text: String, folder: FolderIdentifier? = null, includeBody: Boolean, batchInfo: BatchInfo): Batch<DocumentsTreeItem>?
}
