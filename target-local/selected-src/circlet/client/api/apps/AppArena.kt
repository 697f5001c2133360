package circlet.client.api.apps

import circlet.platform.api.Arena

object AppArena : Arena<ES_App> {
    override val prefix: String = "app"
}
