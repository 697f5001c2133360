@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EmailVerificationResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing EmailVerificationResult as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_EmailVerificationResult(context: CallContext): EmailVerificationResult =
    EmailVerificationResult(
        email = asObject()["email"]!!.asValue().stringValue(),
        verified = asObject()["verified"]!!.asValue().boolValue()
    )
