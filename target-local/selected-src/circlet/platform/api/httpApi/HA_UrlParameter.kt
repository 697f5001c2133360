package circlet.platform.api.httpApi

import circlet.platform.api.ARecord

/**
 * A parameter of HTTP API URLs and the values it takes.
 */
data class HA_UrlParameter(
    override val id: String,
    val name: String,
    val options: List<HA_UrlParameterOption>,
    val deprecation: HA_Deprecation?,
    val experimental: HA_Experimental?,
    override val arenaId: String = HA_UrlParameterArena.prefix
) : ARecord
