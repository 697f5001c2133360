/*
 * Encodes ChannelIdentifier's Id and Contact variants as JSON objects tagged by "className", and
 * decodes them by switching on that tag.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import runtime.json.get
import runtime.json.stringValue
import runtime.json.asValue
import circlet.client.api.ChannelIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing ChannelIdentifier as JSON: objects by field name, references by selector, enums by name,
// the nested identifier classes by their "className".

fun ChannelIdentifier.jsonify_ChannelIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The tag is the simple class name, so an Id is written as "Id". Renaming a variant changes
    // the tag the parser expects.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ChannelIdentifier.Id -> { __builder.put("id", id) }
        is ChannelIdentifier.Contact -> { __builder.put("contactKey", contactKey) }
    }
}

/**
 * An absent or unknown className reaches the else branch and throws IllegalStateException, and an
 * absent key shows as null in the message.
 */
suspend fun JsonElement.parse_ChannelIdentifier(context: CallContext): ChannelIdentifier =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "Id" -> ChannelIdentifier.Id(asObject()["id"]!!.asValue().stringValue())
        "Contact" -> ChannelIdentifier.Contact(asObject()["contactKey"]!!.asValue().stringValue())
        else -> error("Unknown ChannelIdentifier: $className")
    }
