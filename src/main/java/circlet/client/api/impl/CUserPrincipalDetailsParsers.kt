/*
 * Converts CUserPrincipalDetails with the user stored as a reference, not as a full profile. The
 * writer puts in the reference's selector, and the reader rebuilds it through
 * parse_Ref_TD_MemberProfile.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CUserPrincipalDetails
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing CUserPrincipalDetails as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun CUserPrincipalDetails.jsonify_CUserPrincipalDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Writes only user.selector(), so no profile fields are sent.
    __builder.put("user", user.selector())
}

/**
 * A missing "user" throws NullPointerException through !!.
 */
suspend fun JsonElement.parse_CUserPrincipalDetails(context: CallContext): CUserPrincipalDetails =
    CUserPrincipalDetails(
        user = asObject()["user"]!!.parse_Ref_TD_MemberProfile(context)
    )
