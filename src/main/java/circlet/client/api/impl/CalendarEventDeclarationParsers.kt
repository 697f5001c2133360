/*
 * Reads CalendarEventDeclaration, either alone or as a JSON array of them. "start" and "end" are
 * read as KDateTime values, and "allDay" must be a JSON boolean. All five keys are required, so a
 * missing one throws through !!.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CalendarEventDeclaration
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing CalendarEventDeclaration as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CalendarEventDeclaration(context: CallContext): CalendarEventDeclaration =
    CalendarEventDeclaration(
        id = asObject()["id"]!!.asValue().stringValue(),
        title = asObject()["title"]!!.asValue().stringValue(),
        start = asObject()["start"]!!.parse_KDateTime(context),
        end = asObject()["end"]!!.parse_KDateTime(context),
        allDay = asObject()["allDay"]!!.asValue().boolValue()
    )

/**
 * Reads each element with parse_CalendarEventDeclaration and keeps the JSON order. An empty array
 * gives an empty list.
 */
suspend fun JsonElement.parse_List_CalendarEventDeclaration(context: CallContext): List<CalendarEventDeclaration> =
    asArray().map { it.parse_CalendarEventDeclaration(context) }
