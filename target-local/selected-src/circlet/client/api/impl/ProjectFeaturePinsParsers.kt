@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProjectFeaturePins
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map

// Reading and writing ProjectFeaturePins as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_ProjectFeaturePins(context: CallContext): List<ProjectFeaturePins> =
    asArray().map { it.parse_ProjectFeaturePins(context) }

suspend fun JsonElement.parse_ProjectFeaturePins(context: CallContext): ProjectFeaturePins =
    ProjectFeaturePins(
        feature = asObject()["feature"]!!.parse_ProjectFeature(context),
        items = asObject()["items"]!!.parse_List_String(context)
    )
