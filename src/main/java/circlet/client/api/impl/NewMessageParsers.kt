/*
 * Writes NewMessage to a JSON object and reads it back with the same keys. jsonify leaves out null
 * optional fields entirely, and parse treats a missing key and a JSON null alike, so nulls survive
 * the round trip.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.NewMessage
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing NewMessage as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun NewMessage.jsonify_NewMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("temporaryId", temporaryId)
    __builder.put("text", text)
    // Each attachment goes into its own value slot via jsonify_AttachmentIn, with the registry
    // passed on. An empty list still writes "attachments": [], which parses back as an empty list,
    // not as null.
    attachments?.let { attachments -> __builder.putArray("attachments") { attachments.forEach { item -> pushValue { value { item.jsonify_AttachmentIn(this, __registry) } } } } }
    mentions?.let { mentions -> __builder.putArray("mentions") { mentions.forEach { item -> pushValue { value { item.jsonify_EntityMention(this, __registry) } } } } }
    unfurlLink?.let { unfurlLink -> __builder.put("unfurlLink", unfurlLink) }
    __builder.put("pending", pending)
}

/**
 * temporaryId, text and pending are required and throw when missing. For example,
 * {"temporaryId":"t","text":"hi","pending":false} parses with attachments, mentions and unfurlLink
 * all null.
 */
suspend fun JsonElement.parse_NewMessage(context: CallContext): NewMessage =
    NewMessage(
        temporaryId = asObject()["temporaryId"]!!.asValue().stringValue(),
        text = asObject()["text"]!!.asValue().stringValue(),
        attachments = asObject()["attachments"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_AttachmentIn(context) },
        mentions = asObject()["mentions"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_EntityMention(context) },
        unfurlLink = asObject()["unfurlLink"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        pending = asObject()["pending"]!!.asValue().boolValue()
    )
