@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ConnectedApp
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ConnectedApp as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ConnectedApp(context: CallContext): ConnectedApp =
    ConnectedApp(
        name = asObject()["name"]!!.asValue().stringValue(),
        lastAccess = asObject()["lastAccess"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        withPushes = asObject()["withPushes"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_List_ConnectedApp(context: CallContext): List<ConnectedApp> =
    asArray().map { it.parse_ConnectedApp(context) }
