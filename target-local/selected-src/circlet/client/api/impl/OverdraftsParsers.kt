@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.Overdrafts
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue

// Reading and writing Overdrafts as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Overdrafts(context: CallContext): Overdrafts =
    Overdrafts(
        storage = asObject()["storage"]!!.asValue().intValue(),
        bandwidth = asObject()["bandwidth"]!!.asValue().intValue(),
        ciCredits = asObject()["ciCredits"]!!.asValue().intValue()
    )
