@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.Weekday
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

// Reading and writing Weekday as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun Weekday.jsonify_Weekday(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}
