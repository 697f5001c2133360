@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.subscriptions.PersonalSubscriptionSettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing PersonalSubscriptionSettings as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_PersonalSubscriptionSettings(context: CallContext): PersonalSubscriptionSettings =
    PersonalSubscriptionSettings(
        enabledCodes = asObject()["enabledCodes"]!!.parse_List_String(context),
        subjectSettings = asObject()["subjectSettings"]!!.parse_List_PersonalSubscriptionSubjectSettings(context)
    )
