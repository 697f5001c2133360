@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.FeatureFlagSetting
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map

// Reading and writing FeatureFlagSetting as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_FeatureFlagSetting(context: CallContext): FeatureFlagSetting =
    FeatureFlagSetting(
        flag = asObject()["flag"]!!.parse_FeatureFlag(context),
        enabledForEverybody = asObject()["enabledForEverybody"]!!.asValue().boolValue(),
        enabledForTeams = asObject()["enabledForTeams"]!!.parse_List_Ref_TD_Team(context),
        enabledForProfiles = asObject()["enabledForProfiles"]!!.parse_List_Ref_TD_MemberProfile(context),
        selfEditable = asObject()["selfEditable"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_List_FeatureFlagSetting(context: CallContext): List<FeatureFlagSetting> =
    asArray().map { it.parse_FeatureFlagSetting(context) }
