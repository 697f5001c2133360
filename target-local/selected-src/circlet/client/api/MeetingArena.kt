package circlet.client.api

import circlet.platform.api.Arena

object MeetingArena : Arena<MeetingRecord> {
    override val prefix: String = "meeting"
}
