@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.unwrap

// Reading and writing ChannelSpecificDefaults as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelSpecificDefaults(context: CallContext): ChannelSpecificDefaults =
    ChannelSpecificDefaults(
        subscribed = asObject()["subscribed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        filter = asObject()["filter"]!!.parse_NotificationFilter(context),
        push = asObject()["push"]!!.asValue().boolValue(),
        email = asObject()["email"]!!.parse_M2EmailNotificationType(context),
        threadsSubscribed = asObject()["threadsSubscribed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )
