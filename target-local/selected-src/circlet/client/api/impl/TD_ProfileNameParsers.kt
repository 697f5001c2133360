@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_ProfileName
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing TD_ProfileName as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun TD_ProfileName.jsonify_TD_ProfileName(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("firstName", firstName)
    __builder.put("lastName", lastName)
}

suspend fun JsonElement.parse_TD_ProfileName(context: CallContext): TD_ProfileName =
    TD_ProfileName(
        firstName = asObject()["firstName"]!!.asValue().stringValue(),
        lastName = asObject()["lastName"]!!.asValue().stringValue()
    )
