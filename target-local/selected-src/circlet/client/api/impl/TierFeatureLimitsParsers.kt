@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TierFeatureLimits
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.unwrap

// Reading and writing TierFeatureLimits as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_TierFeatureLimits(context: CallContext): TierFeatureLimits =
    TierFeatureLimits(
        tier = asObject()["tier"]!!.parse_Tier(context),
        storageLimit = asObject()["storageLimit"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() },
        trueTier = asObject()["trueTier"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_Tier(context) },
        hasCardVerifiedAdmin = asObject()["hasCardVerifiedAdmin"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        applications = asObject()["applications"]!!.parse_TierEntityUsage(context),
        searchHistoryLimit = asObject()["searchHistoryLimit"]!!.asValue().intValue(),
        availableTrials = asObject()["availableTrials"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_AvailableTrial(context) }
    )
