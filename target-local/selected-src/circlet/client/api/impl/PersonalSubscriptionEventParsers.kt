@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.subscriptions.PersonalSubscriptionEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing PersonalSubscriptionEvent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_PersonalSubscriptionEvent(context: CallContext): List<PersonalSubscriptionEvent> =
    asArray().map { it.parse_PersonalSubscriptionEvent(context) }

suspend fun JsonElement.parse_PersonalSubscriptionEvent(context: CallContext): PersonalSubscriptionEvent =
    PersonalSubscriptionEvent(
        eventCode = asObject()["eventCode"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        featureFlag = asObject()["featureFlag"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        memberOnly = asObject()["memberOnly"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )
