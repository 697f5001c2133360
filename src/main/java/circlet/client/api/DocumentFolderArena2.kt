/*
 * Declares the arena of DocumentFolder records, prefix "document-folder2", with single set to
 * false.
 */
package circlet.client.api

import circlet.platform.api.Arena

object DocumentFolderArena2 : Arena<DocumentFolder> {
    override val prefix: String = "document-folder2"
    override val single: Boolean = false
}
