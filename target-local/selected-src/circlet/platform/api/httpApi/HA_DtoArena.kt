package circlet.platform.api.httpApi

import circlet.platform.api.Arena

object HA_DtoArena : Arena<HA_Dto> {
    override val prefix: String = "HA_Dto"
}
