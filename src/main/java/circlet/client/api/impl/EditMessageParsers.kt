/*
 * Converts EditMessage to and from JSON. Writing always emits "id" and "text" and adds the other
 * fields only when they are non-null, handing list items to their own jsonify functions. Reading
 * requires id and text and maps each optional field to null when its key is missing or holds JSON
 * null.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EditMessage
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing EditMessage as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun EditMessage.jsonify_EditMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("text", text)
    // Each attachment is written as a nested value inside the "attachments" array through
    // jsonify_AttachmentIn with the same registry; a null list leaves the key out rather than
    // writing null.
    attachments?.let { attachments -> __builder.putArray("attachments") { attachments.forEach { item -> pushValue { value { item.jsonify_AttachmentIn(this, __registry) } } } } }
    mentions?.let { mentions -> __builder.putArray("mentions") { mentions.forEach { item -> pushValue { value { item.jsonify_EntityMention(this, __registry) } } } } }
    unfurlLink?.let { unfurlLink -> __builder.put("unfurlLink", unfurlLink) }
    pending?.let { pending -> __builder.put("pending", pending) }
}

/**
 * parse_List_AttachmentIn and parse_List_EntityMention do the per-element work for the optional
 * lists.
 */
suspend fun JsonElement.parse_EditMessage(context: CallContext): EditMessage =
    EditMessage(
        id = asObject()["id"]!!.asValue().stringValue(),
        text = asObject()["text"]!!.asValue().stringValue(),
        attachments = asObject()["attachments"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_AttachmentIn(context) },
        mentions = asObject()["mentions"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_EntityMention(context) },
        unfurlLink = asObject()["unfurlLink"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
