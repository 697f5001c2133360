@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing CustomFieldInputValue as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun CustomFieldInputValue.jsonify_CustomFieldInputValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    customField.let { customField -> __builder.putValue("customField") { value { customField.jsonify_CFIdentifier(this, __registry) } } }
    value.let { value -> __builder.putValue("value") { value { value.jsonify_CFInputValue(this, __registry) } } }
}
