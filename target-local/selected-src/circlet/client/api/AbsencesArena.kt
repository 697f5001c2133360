package circlet.client.api

import circlet.platform.api.Arena

object AbsencesArena : Arena<AbsenceRecord> {
    override val prefix: String = "absences"
}
