@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.legal.UserConsentInfo
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.unwrap

// Reading and writing UserConsentInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_UserConsentInfo(context: CallContext): UserConsentInfo =
    UserConsentInfo(
        consent = asObject()["consent"]!!.parse_UserConsent(context),
        given = asObject()["given"]!!.asValue().boolValue(),
        givenAt = asObject()["givenAt"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() }
    )
