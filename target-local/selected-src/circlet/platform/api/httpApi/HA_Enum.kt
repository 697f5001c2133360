package circlet.platform.api.httpApi

import circlet.platform.api.ARecord

data class HA_Enum(
    override val id: String,
    val name: String,
    val values: List<String>,
    val deprecation: HA_Deprecation?,
    val experimental: HA_Experimental?,
    override val arenaId: String = HA_EnumArena.prefix
) : ARecord
