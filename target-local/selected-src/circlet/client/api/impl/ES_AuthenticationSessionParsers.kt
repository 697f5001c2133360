@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ES_AuthenticationSession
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

// Reading and writing ES_AuthenticationSession as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ES_AuthenticationSession(context: CallContext): ES_AuthenticationSession =
    ES_AuthenticationSession(
        id = asObject()["id"]!!.asValue().stringValue(),
        clientName = asObject()["clientName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        lastAccess = asObject()["lastAccess"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        current = asObject()["current"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_List_ES_AuthenticationSession(context: CallContext): List<ES_AuthenticationSession> =
    asArray().map { it.parse_ES_AuthenticationSession(context) }
