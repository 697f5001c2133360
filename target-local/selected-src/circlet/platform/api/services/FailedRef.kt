package circlet.platform.api.services

import circlet.platform.api.selector

data class FailedRef(val arenaId: String, val id: String, val reason: ArenasFailureReason?) {
    fun selector(): String = selector(arenaId, id)
}
