package circlet.client.api

import circlet.platform.api.Arena

object ExternalLinkPatternsArena : Arena<ExternalLinkPattern> {
    override val prefix: String = "external-link-patterns"
}
