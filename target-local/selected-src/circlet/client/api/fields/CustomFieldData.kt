package circlet.client.api.fields

/**
 * The order field sets the position among an entity type's fields, and archived fields still carry
 * one.
 */
data class CustomFieldData(
    val id: String,
    val name: String,
    val type: CustomFieldType,
    val multivalued: Boolean,
    val parameters: CFParameters?,
    val required: Boolean,
    val defaultValue: CFValue,
    val constraint: CFConstraint?,
    val description: String?,
    val order: Int,
    val archived: Boolean
)
