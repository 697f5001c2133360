@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ES_OAuthConsent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ES_OAuthConsent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ES_OAuthConsent(context: CallContext): ES_OAuthConsent =
    ES_OAuthConsent(
        clientId = asObject()["clientId"]!!.asValue().stringValue(),
        application = asObject()["application"]?.parse_RefNullable_ES_App(context),
        approvedScopes = asObject()["approvedScopes"]!!.parse_List_ES_ApprovedScope(context),
        refreshTokens = asObject()["refreshTokens"]!!.parse_List_ES_RefreshToken(context)
    )
