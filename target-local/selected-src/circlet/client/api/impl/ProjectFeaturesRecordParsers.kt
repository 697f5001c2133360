@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProjectFeaturesRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ProjectFeaturesRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ProjectFeaturesRecord(context: CallContext): ProjectFeaturesRecord =
    ProjectFeaturesRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        features = asObject()["features"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_ProjectFeatureState(context) },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
