@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProfileSensitiveDataRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ProfileSensitiveDataRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ProfileSensitiveDataRecord(context: CallContext): ProfileSensitiveDataRecord =
    ProfileSensitiveDataRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        gender = asObject()["gender"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        pronouns = asObject()["pronouns"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        phone = asObject()["phone"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        birthday = asObject()["birthday"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
