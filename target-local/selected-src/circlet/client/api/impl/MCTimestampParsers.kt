@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MCTimestamp
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.unwrap

// Reading and writing MCTimestamp as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MCTimestamp(context: CallContext): MCTimestamp =
    MCTimestamp(
        timestamp = asObject()["timestamp"]!!.asValue().longValue(),
        style = asObject()["style"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageStyle(context) },
        format = asObject()["format"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageTimestampFormat(context) },
        strikethrough = asObject()["strikethrough"]!!.asValue().boolValue()
    )
