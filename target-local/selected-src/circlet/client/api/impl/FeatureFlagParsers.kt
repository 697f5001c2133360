@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.featureFlags.FeatureFlag
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing FeatureFlag as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_FeatureFlag(context: CallContext): FeatureFlag =
    FeatureFlag(
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        status = asObject()["status"]!!.parse_FeatureFlagStatus(context),
        owner = asObject()["owner"]!!.asValue().stringValue(),
        since = asObject()["since"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_FeatureFlagDate(context) },
        issueNumber = asObject()["issueNumber"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )
