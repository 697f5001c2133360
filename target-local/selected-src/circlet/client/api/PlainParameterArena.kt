package circlet.client.api

import circlet.platform.api.Arena

object PlainParameterArena : Arena<PlainParameterRecord> {
    override val prefix: String = "plain-parameter"
}
