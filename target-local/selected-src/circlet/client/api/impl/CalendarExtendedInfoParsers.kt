@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CalendarExtendedInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing CalendarExtendedInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CalendarExtendedInfo(context: CallContext): CalendarExtendedInfo =
    CalendarExtendedInfo(
        calendar = asObject()["calendar"]!!.parse_Ref_CalendarInfo(context),
        options = asObject()["options"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CalendarOptions(context) }
    )
