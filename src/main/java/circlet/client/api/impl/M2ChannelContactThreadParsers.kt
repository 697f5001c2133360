@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.M2ChannelContactThread
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading M2ChannelContactThread as JSON: objects by field name, references by selector.

suspend fun JsonElement.parse_M2ChannelContactThread(context: CallContext): M2ChannelContactThread =
    M2ChannelContactThread(
        parent = asObject()["parent"]!!.parse_Ref_M2ChannelRecord(context),
        text = asObject()["text"]!!.asValue().stringValue(),
        messageId = asObject()["messageId"]!!.asValue().stringValue(),
        author = asObject()["author"]!!.parse_CPrincipal(context),
        attachments = asObject()["attachments"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
