@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.SubscriptionRequestedAuthorizations
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing SubscriptionRequestedAuthorizations as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_SubscriptionRequestedAuthorizations(context: CallContext): SubscriptionRequestedAuthorizations =
    SubscriptionRequestedAuthorizations(
        permissionContext = asObject()["permissionContext"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_PermissionContextApi(context) },
        rightCodes = asObject()["rightCodes"]!!.parse_List_String(context)
    )
