/*
 * Turns JSON objects into CalendarEventRef values and into Batch pages of them or of bare record
 * refs. The file annotations fold these top-level functions into the shared JVM class
 * ParserFunctionsKt, and a missing required key fails at its !!.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CalendarEventRef
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.services.impl.parse_Ref_ARecord
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading calendar events that refer to records of any kind (CalendarEvents): the records by their refs' own class names.

suspend fun JsonElement.parse_CalendarEventRef(context: CallContext): CalendarEventRef =
    CalendarEventRef(
        kind = asObject()["kind"]!!.parse_CalendarEventKind(context),
        ref = asObject()["ref"]!!.parse_Ref_ARecord(context)
    )

/**
 * "next" is required, a missing "totalCount" gives null, and the "data" elements are parsed in
 * array order.
 */
suspend fun JsonElement.parse_Batch_CalendarEventRef(context: CallContext): Batch<CalendarEventRef> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_CalendarEventRef(context) }
    )

/**
 * Same page layout, but each "data" element is read as a ref typed only as ARecord.
 */
suspend fun JsonElement.parse_Batch_Ref_ARecord(context: CallContext): Batch<Ref<out ARecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_ARecord(context) }
    )
