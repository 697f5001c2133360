@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EditMessage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing EditMessage as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_EditMessage(context: CallContext): EditMessage =
    EditMessage(
        id = asObject()["id"]!!.asValue().stringValue(),
        text = asObject()["text"]!!.asValue().stringValue(),
        attachments = asObject()["attachments"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_AttachmentIn(context) },
        mentions = asObject()["mentions"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_EntityMention(context) },
        unfurlLink = asObject()["unfurlLink"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
