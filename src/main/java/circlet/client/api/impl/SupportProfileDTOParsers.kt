@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.support.SupportProfileDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing SupportProfileDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_SupportProfileDTO(context: CallContext): SupportProfileDTO =
    SupportProfileDTO(
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        access = asObject()["access"]!!.parse_JbSupportAccess(context)
    )
