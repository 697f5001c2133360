@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing CustomGenericSubscriptionIn as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun CustomGenericSubscriptionIn.jsonify_CustomGenericSubscriptionIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("subjectCode", subjectCode)
    filters.let { filters -> __builder.putArray("filters") { filters.forEach { item -> pushValue { if (item != null) value { item.jsonify_SubscriptionFilterIn(this, __registry) } else value(null as String?) } } } }
    eventTypeCodes.let { eventTypeCodes -> __builder.putArray("eventTypeCodes") { eventTypeCodes.forEach { push(it) } } }
}

fun KOption<CustomGenericSubscriptionIn>.jsonify_KOption_CustomGenericSubscriptionIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.putValue("value") { value { value.jsonify_CustomGenericSubscriptionIn(this, __registry) } }
}
