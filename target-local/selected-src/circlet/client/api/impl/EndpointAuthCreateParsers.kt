@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EndpointAuthCreate
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing EndpointAuthCreate as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun EndpointAuthCreate.jsonify_EndpointAuthCreate(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("verificationToken", verificationToken)
    __builder.put("signingKey", signingKey)
}
