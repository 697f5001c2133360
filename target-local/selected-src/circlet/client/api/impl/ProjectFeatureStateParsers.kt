@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProjectFeatureState
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map

// Reading and writing ProjectFeatureState as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_ProjectFeatureState(context: CallContext): List<ProjectFeatureState> =
    asArray().map { it.parse_ProjectFeatureState(context) }

suspend fun JsonElement.parse_ProjectFeatureState(context: CallContext): ProjectFeatureState =
    ProjectFeatureState(
        feature = asObject()["feature"]!!.parse_ProjectFeature(context),
        enabled = asObject()["enabled"]!!.asValue().boolValue()
    )
