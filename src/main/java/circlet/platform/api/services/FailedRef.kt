package circlet.platform.api.services

data class FailedRef(val arenaId: String, val id: String, val reason: ArenasFailureReason?)
