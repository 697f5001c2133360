/*
 * Holds a message draft for a channel and turns it into JSON object text and back. serialize
 * writes the message under "text", writes each attachment through jsonify_Attachment, and writes
 * version and time as strings. deserialize reads the same keys back and parses attachments with a
 * call context built from the registry and the client's arena. A missing "text" key makes
 * deserialize throw, while other absent keys become null, an empty attachment list or local =
 * false.
 */
package circlet.m2.channel

import circlet.client.api.Attachment
import circlet.client.api.impl.jsonify_Attachment
import circlet.client.api.impl.parse_Attachment
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient

import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isArray
import runtime.json.jsonObjectNode
import runtime.json.map
import runtime.json.stringValue
import runtime.json.text

data class M2DraftSnapshot(
    val tag: String?,
    val version: Long?,
    val channelId: String?,
    val message: String,
    val attachments: List<Attachment>,
    val local: Boolean,
    val time: Long?,
    val contactKey: String?,
) {
    /**
     * Only text and attachments count, so a draft with a tag, channel or time but no text and no
     * attachments is still empty.
     */
    val isEmpty: Boolean
        get() = message.isEmpty() && attachments.isEmpty()

    val isNotEmpty: Boolean
        get() = !isEmpty

    fun serialize(registry: ExtendableSerializationRegistry): String = jsonObjectNode {
        put("text", message)
        "attachments".putArray {
            attachments.forEach { att ->
                pushValue {
                    value {
                        att.jsonify_Attachment(this, registry)
                    }
                }
            }
        }
        put("channelId", channelId)
        // Version and time are written as strings, so 42 becomes "42", and deserialize reads the
        // string form first.
        put("version", version?.toString())
        put("tag", tag)
        put("time", time?.toString())
        put("contactKey", contactKey)
        put("local", local)
    }.text()

    companion object {
        suspend fun deserialize(client: KCircletClient, value: JsonElement, registry: ExtendableSerializationRegistry): M2DraftSnapshot = with(value.asObject()) {
            val serverText = get("text")!!.asValue().stringValue()
            val context = CallContextImpl(registry, client.arena)
            // A missing or non-array "attachments" value yields null here, which orEmpty turns
            // into an empty list when the snapshot is built.
            val serverAttachments = get("attachments")?.takeIf { it.isArray() }?.asArray()?.map {
                it.parse_Attachment(context)
            }
            val channelId = get("channelId")?.let(JsonElement::asValue)?.let(JsonValue::stringValue)
            // Falls back to reading the version as a number when it is not a parsable string
            val version = try {
                get("version")?.let(JsonElement::asValue)?.let(JsonValue::stringValue)?.toLong()
            } catch (e: Throwable) {
                get("version")?.let(JsonElement::asValue)?.let(JsonValue::intValue)?.toLong()
            }
            val tag = get("tag")?.let(JsonElement::asValue)?.let(JsonValue::stringValue)
            val local = get("local")?.let(JsonElement::asValue)?.let(JsonValue::boolValue)
            // Unlike version, time has no number fallback, so a time string that is not a whole
            // number makes toLong throw out of deserialize.
            val time = get("time")?.let(JsonElement::asValue)?.let(JsonValue::stringValue)?.toLong()
            val contactKey = get("contactKey")?.let(JsonElement::asValue)?.let(JsonValue::stringValue)

            M2DraftSnapshot(tag, version, channelId, serverText, serverAttachments.orEmpty(), local ?: false, time, contactKey)
        }

    }
}
