@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.client.api.GlobalPermissionContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing GlobalPermissionContext as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

// an object: the registry would send its className back here
suspend fun JsonElement.parse_GlobalPermissionContext(context: CallContext): GlobalPermissionContext = GlobalPermissionContext

// the object has no fields: jsonify_PermissionContextApi writes its className
fun GlobalPermissionContext.jsonify_GlobalPermissionContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
}
