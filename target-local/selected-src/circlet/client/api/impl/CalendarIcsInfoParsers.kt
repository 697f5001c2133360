@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CalendarIcsInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing CalendarIcsInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CalendarIcsInfo(context: CallContext): CalendarIcsInfo =
    CalendarIcsInfo(
        name = asObject()["name"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        eventCount = asObject()["eventCount"]!!.asValue().intValue()
    )
