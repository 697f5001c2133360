@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.UserStatusData
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing UserStatusData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_UserStatusData(context: CallContext): UserStatusData =
    UserStatusData(
        name = asObject()["name"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        icon = asObject()["icon"]!!.parse_UserStatusIcon(context),
        available = asObject()["available"]!!.asValue().boolValue(),
        duration = asObject()["duration"]?.parse_UserStatusDurationNullable(context),
        eventKind = asObject()["eventKind"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CalendarEventKind(context) },
        shortName = asObject()["shortName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
            ?: asObject()["name"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }.orEmpty(),
        formattedDuration = asObject()["formattedDuration"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
