@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PermissionTarget
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing PermissionTarget as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun PermissionTarget.jsonify_PermissionTarget(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("contextType", contextType)
    contextId?.let { contextId -> __builder.put("contextId", contextId) }
}
