package circlet.client.api.chat

import circlet.platform.api.Arena

object M2DraftsArena : Arena<M2Draft> {
    override val prefix: String = "m2-drafts"
}
