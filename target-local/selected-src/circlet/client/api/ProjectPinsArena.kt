package circlet.client.api

import circlet.platform.api.Arena

object ProjectPinsArena : Arena<ProjectPinsRecord> {
    override val prefix: String = "project-pins"
}
