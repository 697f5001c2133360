@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.common.permissions.ProjectFeature
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

// Reading and writing ProjectFeature as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ProjectFeature.jsonify_ProjectFeature(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}
