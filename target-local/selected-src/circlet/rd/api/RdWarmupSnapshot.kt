package circlet.rd.api

import circlet.platform.api.KDateTime

data class RdWarmupSnapshot(val id: String, val repo: String, val branch: String, val ideTypeId: String, val created: KDateTime)
