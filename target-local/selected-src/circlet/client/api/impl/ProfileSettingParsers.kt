@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProfileSetting
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ProfileSetting as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ProfileSetting(context: CallContext): ProfileSetting =
    ProfileSetting(
        id = asObject()["id"]!!.asValue().stringValue(),
        setting = asObject()["setting"]?.parse_SettingNullable(context),
        selector = asObject()["selector"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        profile = asObject()["profile"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
