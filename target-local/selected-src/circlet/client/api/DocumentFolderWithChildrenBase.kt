package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

/** A folder's record together with its contents: the folder and the documents in it. */
interface DocumentFolderWithChildrenBase : ARecord {
    val folder: Ref<DocumentFolder>
    val documents: List<Ref<Document>>
}
