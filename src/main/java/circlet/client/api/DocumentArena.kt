/*
 * Declares the document arena with prefix "document" and single set to false.
 */
package circlet.client.api

import circlet.platform.api.Arena

object DocumentArena : Arena<Document> {
    override val prefix: String = "document"
    override val single: Boolean = false
}
