@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.SubscriptionDefinition
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing SubscriptionDefinition as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun SubscriptionDefinition.jsonify_SubscriptionDefinition(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    subscription.let { subscription -> __builder.putValue("subscription") { value { subscription.jsonify_CustomGenericSubscriptionIn(this, __registry) } } }
}
