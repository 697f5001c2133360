@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CustomGenericSubscription
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing CustomGenericSubscription as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CustomGenericSubscription(context: CallContext): CustomGenericSubscription =
    CustomGenericSubscription(
        subjectCode = asObject()["subjectCode"]!!.asValue().stringValue(),
        filters = asObject()["filters"]!!.parse_List_SubscriptionFilter(context),
        eventTypeCodes = asObject()["eventTypeCodes"]!!.parse_List_String(context)
    )
