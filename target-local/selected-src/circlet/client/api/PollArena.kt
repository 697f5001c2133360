package circlet.client.api

import circlet.platform.api.Arena

object PollArena : Arena<PollRecord> {
    override val prefix: String = "poll"
}
