@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.M2ChannelContactInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing M2ChannelContactInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_M2ChannelContactInfoNullable(context: CallContext): M2ChannelContactInfo? =
    context.registry.tryDeserialize(asObject(), context)
