@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_Stats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue

// Reading and writing TD_Stats as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_TD_Stats(context: CallContext): TD_Stats =
    TD_Stats(
        total = asObject()["total"]!!.asValue().intValue(),
        joining = asObject()["joining"]!!.asValue().intValue(),
        leaving = asObject()["leaving"]!!.asValue().intValue()
    )
