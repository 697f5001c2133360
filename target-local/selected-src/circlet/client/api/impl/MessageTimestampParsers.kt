@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MessageTimestamp
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.unwrap

// Reading and writing MessageTimestamp as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MessageTimestamp(context: CallContext): MessageTimestamp =
    MessageTimestamp(
        ts = asObject()["ts"]!!.asValue().longValue(),
        style = asObject()["style"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageStyle(context) },
        format = asObject()["format"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageTimestampFormat(context) },
        strikethrough = asObject()["strikethrough"]!!.asValue().boolValue()
    )
