/*
 * Writes and reads ConnectedIdeIn as a JSON object with name and version string keys. jsonify and
 * parse use the same keys, so the output of one is valid input to the other.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ide.ConnectedIdeIn
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ConnectedIdeIn as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ConnectedIdeIn.jsonify_ConnectedIdeIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    __builder.put("version", version)
}

/**
 * Both keys are required, and a missing one throws NullPointerException through !!.
 */
suspend fun JsonElement.parse_ConnectedIdeIn(context: CallContext): ConnectedIdeIn =
    ConnectedIdeIn(
        name = asObject()["name"]!!.asValue().stringValue(),
        version = asObject()["version"]!!.asValue().stringValue()
    )
