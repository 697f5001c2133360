package circlet.pipelines.api

/**
 * Pairs an active worker version with whether it is locked.
 */
data class WorkerActiveVersionDTO(val version: String, val locked: Boolean)
