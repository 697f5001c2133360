@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProjectFeaturesUsageRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ProjectFeaturesUsageRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ProjectFeaturesUsageRecord(context: CallContext): ProjectFeaturesUsageRecord =
    ProjectFeaturesUsageRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        featuresUsage = asObject()["featuresUsage"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_ProjectFeatureUsage(context) },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
