@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.M2ChannelContact
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing M2ChannelContact as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_M2ChannelContact(context: CallContext): M2ChannelContact =
    M2ChannelContact(
        defaultName = asObject()["defaultName"]!!.asValue().stringValue(),
        key = asObject()["key"]!!.asValue().stringValue(),
        ext = asObject()["ext"]?.parse_M2ChannelContactInfoNullable(context)
    )
