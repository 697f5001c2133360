package circlet.client.api.fields

import circlet.platform.api.ARecord
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.serialization.ApiSerializable

/** Record of CustomFieldArena: a custom field of an [extendedType] (in a project's [scope], or the organization's when null) and its [type]. */
@ApiSerializable
data class CustomField(
    override val id: String,
    override val arenaId: String,
    override val archived: Boolean = false,
    override val temporaryId: String? = null,
    val extendedType: ExtendedType,
    val scope: ExtendedTypeScope?,
    val type: CFType
) : ARecord
