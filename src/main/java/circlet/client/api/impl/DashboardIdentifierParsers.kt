/*
 * Writes a dashboard identifier as an object with its single "name" string.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DashboardIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing DashboardIdentifier as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun DashboardIdentifier.jsonify_DashboardIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
}
