@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EndpointAppLevelAuthUpdateType
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing EndpointAppLevelAuthUpdateType as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun KOption<EndpointAppLevelAuthUpdateType>.jsonify_KOption_EndpointAppLevelAuthUpdateType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.put("value", value.name)
}
