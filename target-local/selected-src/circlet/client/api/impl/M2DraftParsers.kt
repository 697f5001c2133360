@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.chat.M2Draft
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing M2Draft as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_M2Draft(context: CallContext): M2Draft =
    M2Draft(
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        contactKey = asObject()["contactKey"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        channelId = asObject()["channelId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        message = asObject()["message"]!!.asValue().stringValue(),
        attachments = asObject()["attachments"]!!.parse_List_AttachmentInfo(context),
        version = asObject()["version"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() },
        tag = asObject()["tag"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        time = asObject()["time"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
