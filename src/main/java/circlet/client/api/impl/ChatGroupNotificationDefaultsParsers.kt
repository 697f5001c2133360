/*
 * Reads and writes ChatGroupNotificationDefaults. Notification levels travel as enum names, and
 * the two optional fields round-trip as absent keys.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChatGroupNotificationDefaults
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.unwrap

// Reading and writing ChatGroupNotificationDefaults as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChatGroupNotificationDefaults(context: CallContext): ChatGroupNotificationDefaults =
    ChatGroupNotificationDefaults(
        defaultLevel = asObject()["defaultLevel"]!!.parse_ChatNotificationLevel(context),
        restoreLevel = asObject()["restoreLevel"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ChatNotificationLevel(context) },
        subscribeToAllThreads = asObject()["subscribeToAllThreads"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

fun ChatGroupNotificationDefaults.jsonify_ChatGroupNotificationDefaults(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The name is read back with valueOf, so renaming a ChatNotificationLevel constant makes
    // stored values fail with IllegalArgumentException.
    __builder.put("defaultLevel", defaultLevel.name)
    // A null level leaves the key out entirely; the reader maps an absent key, like a JSON null,
    // back to null.
    restoreLevel?.let { __builder.put("restoreLevel", it.name) }
    // Written as a JSON boolean, matching the boolValue read on the parse side.
    subscribeToAllThreads?.let { __builder.put("subscribeToAllThreads", it) }
}
