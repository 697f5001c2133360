package circlet.platform.api.httpApi

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

/**
 * A resource of the HTTP API: its path and its endpoints (by name).
 */
data class HA_Resource(
    override val id: String,
    override val arenaId: String,
    val path: HA_Path,
    val displaySingular: String,
    val displayPlural: String,
    val parentResource: Ref<HA_Resource>?,
    val endpoints: List<String>
) : ARecord
