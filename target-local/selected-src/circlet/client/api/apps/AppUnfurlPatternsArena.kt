package circlet.client.api.apps

import circlet.platform.api.Arena

object AppUnfurlPatternsArena : Arena<ES_AppUnfurlPatterns> {
    override val prefix: String = "app-unfurl-patterns"
}
