@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CustomizableHeaderUpdate
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing CustomizableHeaderUpdate as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun CustomizableHeaderUpdate.jsonify_CustomizableHeaderUpdate(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    value?.let { value -> __builder.put("value", value) }
}
