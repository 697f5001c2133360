package circlet.client.api

import circlet.platform.api.Arena

object UserTutorialStateArena : Arena<UserTutorialState> {
    override val prefix: String = "user-tutorial-state"
}
