package circlet.platform.api.httpApi

import circlet.platform.api.Ref

/**
 * The whole HTTP API: its classes, enums, URL parameters and top-level resources.
 */
data class HA_Model(
    val dto: List<Ref<HA_Dto>>,
    val enums: List<Ref<HA_Enum>>,
    val urlParams: List<Ref<HA_UrlParameter>>,
    val resources: List<Ref<HA_Resource>>
)
