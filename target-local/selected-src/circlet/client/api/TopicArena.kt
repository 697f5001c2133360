package circlet.client.api

import circlet.platform.api.Arena

object TopicArena : Arena<Topic> {
    override val prefix: String = "topic"
}
