package circlet.platform.api.httpApi

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

/**
 * A class of the HTTP API: its fields and where it stands in its class hierarchy.
 */
data class HA_Dto(
    override val id: String,
    val name: String,
    val fields: List<HA_Field>,
    val hierarchyRole: HierarchyRole,
    val hierarchyRole2: HierarchyRole2,
    val extends: Ref<HA_Dto>?,
    val implements: List<Ref<HA_Dto>>,
    val inheritors: List<Ref<HA_Dto>>,
    val description: HA_Description?,
    val deprecation: HA_Deprecation?,
    val experimental: HA_Experimental?,
    val record: Boolean,
    val featureFlag: String?,
    override val arenaId: String = HA_DtoArena.prefix
) : ARecord
