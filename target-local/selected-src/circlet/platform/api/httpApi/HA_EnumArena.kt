package circlet.platform.api.httpApi

import circlet.platform.api.Arena

object HA_EnumArena : Arena<HA_Enum> {
    override val prefix: String = "HA_Enum"
}
