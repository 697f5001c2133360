/*
 * Writes and reads GoToLocationData using the same two keys on both sides. The writer stores the
 * location reference as its selector beside the "star" flag. The reader passes that value to the
 * TD_Location reference parser.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GoToLocationData
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get

// Reading and writing GoToLocationData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GoToLocationData.jsonify_GoToLocationData(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Only the selector goes out, not the fields of the referenced object.
    __builder.put("location", location.selector())
    __builder.put("star", star)
}

suspend fun JsonElement.parse_GoToLocationData(context: CallContext): GoToLocationData =
    GoToLocationData(
        location = asObject()["location"]!!.parse_Ref_TD_Location(context),
        star = asObject()["star"]!!.asValue().boolValue()
    )
