/*
 * Writes CustomFieldValueUpdate as a JSON object with customField and newValue properties. Each is
 * nested through its own serializer with the shared registry.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldValueUpdate
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing CustomFieldValueUpdate as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun CustomFieldValueUpdate.jsonify_CustomFieldValueUpdate(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The field is identified through the CFIdentifier serializer, as in CustomFieldInputValue.
    customField.let { customField -> __builder.putValue("customField") { value { customField.jsonify_CFIdentifier(this, __registry) } } }
    // newValue uses the CFInputValue serializer but is stored under the key newValue, not value.
    newValue.let { newValue -> __builder.putValue("newValue") { value { newValue.jsonify_CFInputValue(this, __registry) } } }
}
