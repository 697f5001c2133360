@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelPreferences2
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ChannelPreferences2 as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelPreferences2(context: CallContext): ChannelPreferences2 =
    ChannelPreferences2(
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        subscribed = asObject()["subscribed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        filter = asObject()["filter"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_NotificationFilter(context) },
        restoreFilter = asObject()["restoreFilter"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_NotificationFilter(context) },
        email = asObject()["email"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        push = asObject()["push"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        threadsSubscribed = asObject()["threadsSubscribed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
