package circlet.pipelines.api.impl

import circlet.client.api.PR_Project
import circlet.pipelines.api.ComputePoolDTO
import circlet.pipelines.api.ComputePoolFormDTO
import circlet.pipelines.common.api.ComputePoolScope
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.aDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.mapNotNull
import runtime.json.stringValue

/**
 * "name" and "scope" are required, and a missing key throws NullPointerException. Missing
 * "projects" or "description" yields null.
 */
suspend fun JsonElement.parse_ComputePoolFormDTO(context: CallContext): ComputePoolFormDTO {
    return ComputePoolFormDTO(
        name = asObject()["name"]!!.asValue().stringValue(),
        scope = asObject()["scope"]!!.parse_ComputePoolScope(context),
        projects = (asObject()["projects"])?.let { it.parse_ListNullable_ProjectIdentifier(context) },
        description = (asObject()["description"])?.asValue()?.stringValue(),
    )
}

private fun ComputePoolScope.jsonify_ComputePoolScope(__builder: JsonValueBuilderContext,
                                                      __registry: ExtendableSerializationRegistry) {
    // A scope is written as its enum constant name, so renaming a constant changes the JSON and
    // breaks reading older data.
    __builder.value(this.name)
}

fun ComputePoolFormDTO.jsonify_ComputePoolFormDTO(__builder: JsonBuilderContext,
                                                  __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        // Absent optional fields are omitted instead of written as null, and the parser reads a
        // missing key back as null.
        this@jsonify_ComputePoolFormDTO.description?.let { put("description",  it) }
        put("name",  this@jsonify_ComputePoolFormDTO.name)
        this@jsonify_ComputePoolFormDTO.projects?.let { __value ->
            "projects".putArray {
                // Projects are written in list order, one array entry each.
                __value.forEach { __item ->
                    pushValue {
                        value { __item.jsonify_ProjectIdentifier(this, __registry) }
                    }
                }
            }
        }
        "scope".putValue {
            this@jsonify_ComputePoolFormDTO.scope?.jsonify_ComputePoolScope(this, __registry)
        }
    }
}

// Entries that parse to a null reference are left out of the result.
private suspend fun JsonElement.parse_List_Ref_PR_Project(context: CallContext): List<Ref<PR_Project>> {
    return asArray().mapNotNull { it.parse_RefNullable_PR_Project(context) }
}

/**
 * Only "id", "description" and "created" may be absent. Every other key must be present or parsing
 * throws NullPointerException.
 */
suspend fun JsonElement.parse_ComputePoolDTO(context: CallContext): ComputePoolDTO {
    return ComputePoolDTO(
        id = (asObject()["id"])?.asValue()?.stringValue(),
        key = asObject()["key"]!!.parse_ComputePoolKey(context),
        name = asObject()["name"]!!.asValue().stringValue(),
        description = (asObject()["description"])?.asValue()?.stringValue(),
        scope = asObject()["scope"]!!.parse_ComputePoolScope(context),
        projects = asObject()["projects"]!!.parse_List_Ref_PR_Project(context),
        created = (asObject()["created"])?.let { it.asValue().longValue().aDateTime() },
        connectedByDefault = asObject()["connectedByDefault"]!!.asValue().boolValue(),
        defaultPriority = asObject()["defaultPriority"]!!.asValue().intValue(),
        system = asObject()["system"]!!.asValue().boolValue(),
        readOnly = asObject()["readOnly"]!!.asValue().boolValue(),
    )
}
