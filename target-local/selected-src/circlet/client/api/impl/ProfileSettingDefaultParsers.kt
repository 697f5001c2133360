@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProfileSettingDefault
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing ProfileSettingDefault as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_ProfileSettingDefault(context: CallContext): List<ProfileSettingDefault> =
    asArray().map { it.parse_ProfileSettingDefault(context) }

suspend fun JsonElement.parse_ProfileSettingDefault(context: CallContext): ProfileSettingDefault =
    ProfileSettingDefault(
        setting = asObject()["setting"]!!.asValue().stringValue(),
        value = asObject()["value"]!!.parse_Setting(context)
    )
