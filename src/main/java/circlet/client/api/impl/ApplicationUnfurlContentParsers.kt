/*
 * Writes ApplicationUnfurlContent by hand rather than through the registry: a className tag, then
 * the fields of the matched subtype.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlContent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing ApplicationUnfurlContent as JSON: objects by field name, references by selector, enums by name,
// the content kinds by their "className".

fun ApplicationUnfurlContent.jsonify_ApplicationUnfurlContent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    // Message adds its text, and a subtype not matched here is written with the tag alone.
    when (this) {
        is ApplicationUnfurlContent.Message -> __builder.put("text", text)
    }
}
