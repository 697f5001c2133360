/*
 * Writes FeedbackAttachment as a flat JSON object with name, contentType and contentBase64, all
 * put without condition. Only writing is handled here.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.FeedbackAttachment
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing FeedbackAttachment as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun FeedbackAttachment.jsonify_FeedbackAttachment(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    __builder.put("contentType", contentType)
    // The content is written as the string held, with no encoding done here.
    __builder.put("contentBase64", contentBase64)
}
