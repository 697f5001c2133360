@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.MyFeatureFlag
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.unwrap

// Reading and writing MyFeatureFlag as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_MyFeatureFlag(context: CallContext): List<MyFeatureFlag> =
    asArray().map { it.parse_MyFeatureFlag(context) }

suspend fun JsonElement.parse_MyFeatureFlag(context: CallContext): MyFeatureFlag =
    MyFeatureFlag(
        flag = asObject()["flag"]!!.parse_FeatureFlag(context),
        enabled = asObject()["enabled"]!!.asValue().boolValue(),
        notEditableReason = asObject()["notEditableReason"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_FeatureFlagNotEditableReason(context) }
    )
