@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.common.calendar.CalendarIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing CalendarIdentifier as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun CalendarIdentifier.jsonify_CalendarIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
}
