/*
 * Writes and reads ProfileSetting with matching rules for its optional fields: the writer leaves
 * out setting, selector and profile when they are null, and the reader turns an absent or
 * JSON-null key back into null. id and arenaId are always written and must be present when read.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProfileSetting
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ProfileSetting as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ProfileSetting.jsonify_ProfileSetting(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    // setting is nested as a JSON value built by jsonify_Setting, not as a plain string.
    setting?.let { setting -> __builder.putValue("setting") { value { setting.jsonify_Setting(this, __registry) } } }
    selector?.let { selector -> __builder.put("selector", selector) }
    profile?.let { profile -> __builder.put("profile", profile) }
    __builder.put("arenaId", arenaId)
}

/**
 * Example: {"id":"1","arenaId":"a"} parses to a ProfileSetting with setting, selector and profile
 * all null.
 */
suspend fun JsonElement.parse_ProfileSetting(context: CallContext): ProfileSetting =
    ProfileSetting(
        id = asObject()["id"]!!.asValue().stringValue(),
        setting = asObject()["setting"]?.parse_SettingNullable(context),
        selector = asObject()["selector"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        profile = asObject()["profile"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
