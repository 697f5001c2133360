package circlet.client.api

import circlet.platform.api.Arena

object AbsenceReasonsArena : Arena<AbsenceReasonRecord> {
    override val prefix: String = "absence-reasons"
}
