package circlet.client.api.fields

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.DefaultParameterValues.Param
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi(
    resource = "custom-fields-v2",
    displayPlural = "Custom Fields",
    displaySingular = "Custom Field",
)
interface CustomFieldsApi : Api {

    /**
     * withArchived defaults to false, so archived fields are left out unless asked for.
     */
    @Rest.Query(path = "{entityType}/fields", displayName = "Get custom fields")
    @HttpApiDoc("Get all configured custom fields for an entity type")
    @DefaultParameterValues(params = [Param("withArchived", "false")])
    suspend fun getCustomFields(
        entityType: CFEntityTypeIdentifier,
        withArchived: Boolean = false
    ): List<CustomFieldData>

    /**
     * Returns null when the identifier matches no field of this entity type.
     */
    @Rest.Query(path = "{entityType}/fields/{customField}", displayName = "Get single custom field")
    @HttpApiDoc("Get configured custom field")
    @DefaultParameterValues(params = [])
    suspend fun getSingleCustomField(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier
    ): CustomFieldData?

    @Rest.Create(path = "{entityType}/fields", displayName = "Create custom field")
    @DefaultParameterValues(
        params = [
            Param("multivalued", "false"),
            Param("parameters", "null"),
            Param("required", "false"),
            Param("defaultValue", "null"),
            Param("constraint", "null"),
            Param("description", "null"),
            Param("order", "null")
        ]
    )
    /**
     * The HTTP defaults in the annotation must match the Kotlin defaults, so change both together.
     * When order is null, the server picks the position.
     */
    suspend fun createCustomField(
        entityType: CFEntityTypeIdentifier,
        name: String,
        type: CustomFieldType,
        multivalued: Boolean = false,
        parameters: CFCreateParameters? = null,
        required: Boolean = false,
        defaultValue: CFInputValue? = null,
        constraint: CFConstraint? = null,
        description: String? = null,
        order: Int? = null
    ): CustomFieldData

    /**
     * Every optional parameter is null by default, so only the arguments that are passed get
     * applied. Null can't clear a value here. Multivalued and order aren't taken, so they can't
     * change through this call.
     */
    @Rest.Update(path = "{entityType}/fields/{customField}", displayName = "Update custom field")
    @DefaultParameterValues(
        params = [
            Param("name", "null"),
            Param("parameters", "null"),
            Param("required", "null"),
            Param("defaultValue", "null"),
            Param("constraint", "null"),
            Param("description", "null")
        ]
    )
    suspend fun updateCustomField(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
        name: String? = null,
        parameters: CFUpdateParameters? = null,
        required: Boolean? = null,
        defaultValue: CFInputValue? = null,
        constraint: CFConstraint? = null,
        description: String? = null
    )

    @Rest.Delete(path = "{entityType}/fields/{customField}", displayName = "Delete custom field")
    @DefaultParameterValues(params = [])
    suspend fun deleteCustomField(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier
    )

    /**
     * Archiving keeps the field, and restoreCustomField undoes it. Use deleteCustomField to remove
     * a field for good.
     */
    @Http.Post(path = "{entityType}/fields/{customField}/archive", displayName = "Archive custom field")
    @DefaultParameterValues(params = [])
    suspend fun archiveCustomField(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier
    )

    @Http.Post(path = "{entityType}/fields/{customField}/restore", displayName = "Restore custom field")
    @DefaultParameterValues(params = [])
    suspend fun restoreCustomField(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier
    )

    /**
     * The list order becomes the new field order for this entity type.
     */
    @Http.Post(path = "{entityType}/fields/reorder", displayName = "Reorder custom fields")
    @HttpApiDoc(
        "Re-order custom fields. Pass identifiers of the custom fields in the order you wish the custom fields to be."
    )
    @DefaultParameterValues(params = [])
    suspend fun reorderCustomFields(
        entityType: CFEntityTypeIdentifier,
        customFields: List<CFIdentifier>
    )

    /**
     * Flag number 1 is tied to the on-premise version v2023_2, so don't reuse it for another flag.
     */
    object Flags : ApiFlags("custom-fields") {
        object DeployTargets : ApiFlag(
            1,
            Flags,
            SpaceOnPremiseVersions.v2023_2
        )
    }
}
