@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TierEntityUsage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

// Reading and writing TierEntityUsage as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_TierEntityUsage(context: CallContext): TierEntityUsage =
    TierEntityUsage(
        usage = asObject()["usage"]!!.asValue().intValue(),
        limit = asObject()["limit"]!!.asValue().intValue()
    )
