@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValuesModification
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing CFEnumValuesModification as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun CFEnumValuesModification.jsonify_CFEnumValuesModification(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    valuesToAdd.let { valuesToAdd -> __builder.putArray("valuesToAdd") { valuesToAdd.forEach { item -> pushValue { value { item.jsonify_EnumValueData(this, __registry) } } } } }
    valuesToUpdate.let { valuesToUpdate -> __builder.putArray("valuesToUpdate") { valuesToUpdate.forEach { item -> pushValue { value { item.jsonify_EnumValueData(this, __registry) } } } } }
    valuesToRemove.let { valuesToRemove -> __builder.putArray("valuesToRemove") { valuesToRemove.forEach { push(it) } } }
}
