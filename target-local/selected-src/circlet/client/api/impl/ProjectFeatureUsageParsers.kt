@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProjectFeatureUsage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map

// Reading and writing ProjectFeatureUsage as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_ProjectFeatureUsage(context: CallContext): List<ProjectFeatureUsage> =
    asArray().map { it.parse_ProjectFeatureUsage(context) }

suspend fun JsonElement.parse_ProjectFeatureUsage(context: CallContext): ProjectFeatureUsage =
    ProjectFeatureUsage(
        feature = asObject()["feature"]!!.parse_ProjectFeature(context),
        used = asObject()["used"]!!.asValue().boolValue()
    )
