package circlet.client.api

import circlet.platform.api.Arena

object PersonalProjectPinsArena : Arena<PersonalProjectPinsRecord> {
    override val prefix: String = "personal-project-pins"
}
