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
import runtime.json.unwrap

// Reading and writing GpgKeyData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_GpgKeyData(context: CallContext): GpgKeyData =
    GpgKeyData(
        fingerprint = asObject()["fingerprint"]!!.asValue().stringValue(),
        publicKey = asObject()["publicKey"]!!.asValue().stringValue(),
        userIds = asObject()["userIds"]!!.parse_List_GpgKeyData_KeyUserId(context),
        comment = asObject()["comment"]!!.asValue().stringValue(),
        created = asObject()["created"]!!.parse_KDateTime(context),
        added = asObject()["added"]!!.parse_KDateTime(context),
        expires = asObject()["expires"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KDateTime(context) },
        revoked = asObject()["revoked"]!!.asValue().boolValue(),
        revokedAt = asObject()["revokedAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KDateTime(context) },
        revokeComment = asObject()["revokeComment"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_List_GpgKeyData(context: CallContext): List<GpgKeyData> =
    asArray().map { it.parse_GpgKeyData(context) }
