package circlet.client.api

import circlet.platform.api.Arena

object ProfileAbsencesArena : Arena<ProfileAbsencesRecord> {
    override val prefix: String = "profile-absences"
}
