package circlet.client.api

import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDateTime

/** One change in a document's history. */
interface DocumentChangeDetails {
    val authors: List<CPrincipal>
    val changeType: DocumentChangeType
    val baseDocumentId: String?
    val baseDate: KDateTime?
    val sourceDocumentId: String?
    val sourceDate: KotlinXDateTime?
}
