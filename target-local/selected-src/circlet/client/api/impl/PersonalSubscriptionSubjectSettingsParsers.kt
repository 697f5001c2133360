@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.subscriptions.PersonalSubscriptionSubjectSettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing PersonalSubscriptionSubjectSettings as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_PersonalSubscriptionSubjectSettings(context: CallContext): List<PersonalSubscriptionSubjectSettings> =
    asArray().map { it.parse_PersonalSubscriptionSubjectSettings(context) }

suspend fun JsonElement.parse_PersonalSubscriptionSubjectSettings(context: CallContext): PersonalSubscriptionSubjectSettings =
    PersonalSubscriptionSubjectSettings(
        subjectCode = asObject()["subjectCode"]!!.asValue().stringValue(),
        enabled = asObject()["enabled"]!!.asValue().boolValue()
    )
