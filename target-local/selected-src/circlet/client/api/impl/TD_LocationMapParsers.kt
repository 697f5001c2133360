@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_LocationMap
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing TD_LocationMap as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_TD_LocationMap(context: CallContext): TD_LocationMap =
    TD_LocationMap(
        id = asObject()["id"]!!.asValue().stringValue(),
        locationId = asObject()["locationId"]!!.asValue().stringValue(),
        pictureId = asObject()["pictureId"]!!.asValue().stringValue()
    )
