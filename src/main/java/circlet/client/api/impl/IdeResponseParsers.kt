/*
 * Writes an IdeResponse as an object holding its requestId and a nested body carrying its own
 * className.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ide.IdeResponse
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing IdeResponse as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun IdeResponse.jsonify_IdeResponse(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("requestId", requestId)
    // The body is written inside its own value block, so its fields stay nested under the body
    // key.
    body.let { body -> __builder.putValue("body") { value { body.jsonify_IdeResponseBody(this, __registry) } } }
}
