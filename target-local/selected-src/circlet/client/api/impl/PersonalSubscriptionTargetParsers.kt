@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing PersonalSubscriptionTarget as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_PersonalSubscriptionTarget(context: CallContext): List<PersonalSubscriptionTarget> =
    asArray().map { it.parse_PersonalSubscriptionTarget(context) }

suspend fun JsonElement.parse_PersonalSubscriptionTarget(context: CallContext): PersonalSubscriptionTarget =
    PersonalSubscriptionTarget(
        subjectCode = asObject()["subjectCode"]!!.asValue().stringValue(),
        targetCode = asObject()["targetCode"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        featureFlag = asObject()["featureFlag"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        events = asObject()["events"]!!.parse_List_PersonalSubscriptionEvent(context)
    )
