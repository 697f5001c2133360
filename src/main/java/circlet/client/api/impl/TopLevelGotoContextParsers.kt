/*
 * Writes TopLevelGotoContext as a JSON object holding only its "tag"; this file defines no reader.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TopLevelGotoContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writing TopLevelGotoContext as JSON: objects by field name.

fun TopLevelGotoContext.jsonify_TopLevelGotoContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("tag", tag)
}
