package circlet.client.api.savedMessages

import circlet.platform.api.Arena

object SavedMessageLabelArena : Arena<SavedMessageLabel> {
    override val prefix: String = "saved-message-label"
}
