@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EndpointAppLevelAuthForPing
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing EndpointAppLevelAuthForPing as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun EndpointAppLevelAuthForPing.jsonify_EndpointAppLevelAuthForPing(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    token?.let { token -> __builder.put("token", token) }
}
