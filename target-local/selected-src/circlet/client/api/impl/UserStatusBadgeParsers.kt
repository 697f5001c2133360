@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.UserStatusBadge
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing UserStatusBadge as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_UserStatusBadge(context: CallContext): List<UserStatusBadge> =
    asArray().map { it.parse_UserStatusBadge(context) }

suspend fun JsonElement.parse_UserStatusBadge(context: CallContext): UserStatusBadge =
    UserStatusBadge(
        userId = asObject()["userId"]!!.asValue().stringValue(),
        system = asObject()["system"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_UserStatusData(context) },
        custom = asObject()["custom"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_UserCustomStatus(context) }
    )
