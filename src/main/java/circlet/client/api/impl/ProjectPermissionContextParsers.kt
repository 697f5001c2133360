/*
 * Reads and writes ProjectPermissionContext, whose single field is a project reference: reading
 * goes through the reference parser, and writing stores the reference's selector string under
 * project.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.client.api.ProjectPermissionContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ProjectPermissionContext as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ProjectPermissionContext(context: CallContext): ProjectPermissionContext =
    ProjectPermissionContext(
        project = asObject()["project"]!!.parse_Ref_PR_Project(context)
    )

fun ProjectPermissionContext.jsonify_ProjectPermissionContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The reference is written only as its selector string, not as the fields of the referenced
    // project.
    __builder.put("project", project.selector())
}
