@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.auth.twoFA.TwoFactorAuthenticationSecret
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing TwoFactorAuthenticationSecret as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_TwoFactorAuthenticationSecret(context: CallContext): TwoFactorAuthenticationSecret =
    TwoFactorAuthenticationSecret(
        secret = asObject()["secret"]!!.asValue().stringValue(),
        qrCode = asObject()["qrCode"]!!.asValue().stringValue()
    )
