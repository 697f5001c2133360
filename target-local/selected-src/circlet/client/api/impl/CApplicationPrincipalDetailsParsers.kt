@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CApplicationPrincipalDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing CApplicationPrincipalDetails as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CApplicationPrincipalDetails(context: CallContext): CApplicationPrincipalDetails =
    CApplicationPrincipalDetails(
        app = asObject()["app"]!!.parse_Ref_ES_App(context)
    )
