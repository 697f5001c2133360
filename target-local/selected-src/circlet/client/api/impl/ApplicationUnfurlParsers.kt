@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing ApplicationUnfurl as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ApplicationUnfurl.jsonify_ApplicationUnfurl(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("queueItemId", queueItemId)
    content.let { content -> __builder.putValue("content") { value { content.jsonify_ApplicationUnfurlContent(this, __registry) } } }
}
