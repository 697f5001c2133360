@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GpgKeyData
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing GpgKeyData_KeyUserId as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_GpgKeyData_KeyUserId(context: CallContext): GpgKeyData.KeyUserId =
    GpgKeyData.KeyUserId(
        id = asObject()["id"]!!.asValue().stringValue(),
        verified = asObject()["verified"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_List_GpgKeyData_KeyUserId(context: CallContext): List<GpgKeyData.KeyUserId> =
    asArray().map { it.parse_GpgKeyData_KeyUserId(context) }
