@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.featureFlags.FeatureFlagDate
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue

// Reading and writing FeatureFlagDate as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_FeatureFlagDate(context: CallContext): FeatureFlagDate =
    FeatureFlagDate(
        year = asObject()["year"]!!.asValue().intValue(),
        month = asObject()["month"]!!.asValue().intValue(),
        day = asObject()["day"]!!.asValue().intValue()
    )
