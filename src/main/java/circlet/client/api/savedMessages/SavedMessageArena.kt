/*
 * Arena of SavedMessage records, declared with single set to false.
 */
package circlet.client.api.savedMessages

import circlet.platform.api.Arena

object SavedMessageArena : Arena<SavedMessage> {
    override val prefix: String = "saved-message"
    override val single: Boolean = false
}
