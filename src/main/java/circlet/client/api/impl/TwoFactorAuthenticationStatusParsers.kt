@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.auth.twoFA.TwoFactorAuthenticationStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

// Reading and writing TwoFactorAuthenticationStatus as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_TwoFactorAuthenticationStatus(context: CallContext): TwoFactorAuthenticationStatus =
    TwoFactorAuthenticationStatus.valueOf(asValue().stringValue())
