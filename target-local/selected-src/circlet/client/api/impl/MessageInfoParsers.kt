@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.MessageInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing MessageInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MessageInfo(context: CallContext): MessageInfo =
    MessageInfo(
        id = asObject()["id"]!!.asValue().stringValue(),
        text = asObject()["text"]!!.asValue().stringValue(),
        time = asObject()["time"]!!.asValue().longValue(),
        author = asObject()["author"]!!.parse_CPrincipal(context),
        attachments = asObject()["attachments"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        inThirdPerson = asObject()["inThirdPerson"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )
