@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GoToChannelsQuerySettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing GoToChannelsQuerySettings as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GoToChannelsQuerySettings.jsonify_GoToChannelsQuerySettings(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("private", private)
    __builder.put("fullTextSearch", fullTextSearch)
    __builder.put("channels", channels)
    __builder.put("open", open)
}
