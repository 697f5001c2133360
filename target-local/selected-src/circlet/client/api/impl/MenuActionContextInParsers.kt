@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.MenuActionContextIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing MenuActionContextIn as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun MenuActionContextIn.jsonify_MenuActionContextIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    contextId?.let { contextId -> __builder.put("contextId", contextId) }
}
