package circlet.documents

import circlet.client.api.Document

/**
 * The document's title, or "Untitled" for a document without one, as trees and lists show it.
 */
fun Document.notEmptyTitle(): String = title.ifBlank { "Untitled" }
