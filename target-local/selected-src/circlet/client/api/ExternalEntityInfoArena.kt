package circlet.client.api

import circlet.platform.api.Arena

object ExternalEntityInfoArena : Arena<ExternalEntityInfoRecord> {
    override val prefix: String = "external-entity-info"
}
