package circlet.platform.api.httpApi

import circlet.platform.api.Arena

object HA_UrlParameterArena : Arena<HA_UrlParameter> {
    override val prefix: String = "HA_UrlParameter"
}
