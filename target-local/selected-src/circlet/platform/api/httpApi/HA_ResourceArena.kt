package circlet.platform.api.httpApi

import circlet.platform.api.Arena

object HA_ResourceArena : Arena<HA_Resource> {
    override val prefix: String = "HA_Resource"
}
