package circlet.client.api

import circlet.platform.api.Arena

object TopicsResponsibleArena : Arena<TopicsResponsibleRecord> {
    override val prefix: String = "topics-responsible"
}
