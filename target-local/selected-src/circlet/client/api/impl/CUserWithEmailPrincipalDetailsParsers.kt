@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CUserWithEmailPrincipalDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing CUserWithEmailPrincipalDetails as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CUserWithEmailPrincipalDetails(context: CallContext): CUserWithEmailPrincipalDetails =
    CUserWithEmailPrincipalDetails(
        name = asObject()["name"]!!.asValue().stringValue(),
        email = asObject()["email"]!!.asValue().stringValue()
    )
