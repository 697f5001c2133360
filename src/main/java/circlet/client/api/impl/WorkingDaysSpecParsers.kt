/*
 * Converts WorkingDaysSpec to and from JSON by handing each part to its element type: days to
 * Workday, workingHours and notificationHours to WeekDayTimeInterval, locations to
 * WeekDayLocation, and timezone to ATimeZone. Only days is required. The other four fields are
 * omitted by the writer when null, and read back as null when absent or JSON null.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.td.WorkingDaysSpec
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing WorkingDaysSpec as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun WorkingDaysSpec.jsonify_WorkingDaysSpec(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // days is always written, even when it is empty, as an array of Workday objects in list order.
    days.let { days -> __builder.putArray("days") { days.forEach { item -> pushValue { value { item.jsonify_Workday(this, __registry) } } } } }
    // A null list is omitted, while an empty list writes []; they read back differently, as null
    // and as an empty list.
    workingHours?.let { workingHours -> __builder.putArray("workingHours") { workingHours.forEach { item -> pushValue { value { item.jsonify_WeekDayTimeInterval(this, __registry) } } } } }
    notificationHours?.let { notificationHours -> __builder.putArray("notificationHours") { notificationHours.forEach { item -> pushValue { value { item.jsonify_WeekDayTimeInterval(this, __registry) } } } } }
    locations?.let { locations -> __builder.putArray("locations") { locations.forEach { item -> pushValue { value { item.jsonify_WeekDayLocation(this, __registry) } } } } }
    // timezone is one nested object from jsonify_ATimeZone, not an array.
    timezone?.let { timezone -> __builder.putValue("timezone") { value { timezone.jsonify_ATimeZone(this, __registry) } } }
}

/**
 * A missing days key makes !! throw. Each optional list is read back by the list parser that
 * matches its element writer above.
 */
suspend fun JsonElement.parse_WorkingDaysSpec(context: CallContext): WorkingDaysSpec =
    WorkingDaysSpec(
        days = asObject()["days"]!!.parse_List_Workday(context),
        workingHours = asObject()["workingHours"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_WeekDayTimeInterval(context) },
        notificationHours = asObject()["notificationHours"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_WeekDayTimeInterval(context) },
        locations = asObject()["locations"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_WeekDayLocation(context) },
        timezone = asObject()["timezone"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ATimeZone(context) }
    )
