@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DocumentContentRestoreDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing DocumentContentRestoreDetails as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun DocumentContentRestoreDetails.jsonify_DocumentContentRestoreDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("restoreContent", restoreContent)
}
