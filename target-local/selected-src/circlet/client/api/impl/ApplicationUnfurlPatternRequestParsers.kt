@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlPatternRequest
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing ApplicationUnfurlPatternRequest as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ApplicationUnfurlPatternRequest.jsonify_ApplicationUnfurlPatternRequest(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("prefix", prefix)
    __builder.put("linkReplacement", linkReplacement)
}
