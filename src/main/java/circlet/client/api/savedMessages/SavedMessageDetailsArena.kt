/*
 * Arena of SavedMessageDetails records, also declared with single set to false.
 */
package circlet.client.api.savedMessages

import circlet.platform.api.Arena

object SavedMessageDetailsArena : Arena<SavedMessageDetails> {
    override val prefix: String = "saved-message-details"
    override val single: Boolean = false
}
