@file:JvmName("ParserFunctionsKt")

package circlet.code.api.compat.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.M2ChannelContact
import circlet.client.api.M2ChannelContactInfo
import circlet.code.api.CodeReviewParticipant
import circlet.platform.api.CallContext
import circlet.platform.api.aDateTime
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

internal suspend fun JsonElement.parse_CodeReviewParticipant(context : CallContext) : CodeReviewParticipant {
    // A missing "user" or "role" key makes the !! throw a NullPointerException and fails the whole
    // participant. Every other field is optional, and a missing key leaves it null. "addedAt" is
    // read as a long and passed to aDateTime.
    return CodeReviewParticipant(user = asObject()["user"]!!.parse_Ref_TD_MemberProfile(context = context), role = asObject()["role"]!!.parse_CodeReviewParticipantRole(context = context), hasOwnedFiles = asObject()["hasOwnedFiles"]?.asValue()?.boolValue(), reviewOnlyOwnedFiles = asObject()["reviewOnlyOwnedFiles"]?.asValue()?.boolValue(), state = asObject()["state"]?.let { it.parse_ReviewerStateNullable(context = context) }, isApproveSticky = asObject()["isApproveSticky"]?.asValue()?.boolValue(), theirTurn = asObject()["theirTurn"]?.asValue()?.boolValue(), qualityGateSlots = asObject()["qualityGateSlots"]?.let { it.parse_ListNullable_CodeReviewParticipantQualityGateSlot(context = context) }, codeOwnerSlots = asObject()["codeOwnerSlots"]?.let { it.parse_ListNullable_CodeReviewParticipantCodeOwnerSlot(context = context) }, addedAt = asObject()["addedAt"]?.let { aDateTime(it.asValue().longValue()) })
}

internal suspend fun JsonElement.parse_List_CodeReviewParticipant(context : CallContext) : List<CodeReviewParticipant> {
    return asArray().map { it.parse_CodeReviewParticipant(context = context) }
}

internal suspend fun JsonElement.parse_M2ChannelContactInfoNullable(context : CallContext) : M2ChannelContactInfo? {

    // The result type is not fixed here: context.registry.tryDeserialize picks it from the object,
    // and the return may be null.
    return context.registry.tryDeserialize(asObject(), context)
}

internal suspend fun JsonElement.parse_M2ChannelContact(context : CallContext) : M2ChannelContact {
    // "defaultName" and "key" must be present or the !! throws. Without "ext", ext is null.
    return M2ChannelContact(defaultName = asObject()["defaultName"]!!.asValue().stringValue(), key = asObject()["key"]!!.asValue().stringValue(), ext = asObject()["ext"]?.let { it.parse_M2ChannelContactInfoNullable(context = context) })
}

internal suspend fun JsonElement.parse_CPrincipalDetailsNullable(context : CallContext) : CPrincipalDetails? {

    // As with the contact info, context.registry decides the concrete details type, and the result
    // may be null.
    return context.registry.tryDeserialize(asObject(), context)
}

internal suspend fun JsonElement.parse_CPrincipal(context : CallContext) : CPrincipal {
    // "name" must be present or the !! throws. Without "details", details is null.
    return CPrincipal(name = asObject()["name"]!!.asValue().stringValue(), details = asObject()["details"]?.let { it.parse_CPrincipalDetailsNullable(context = context) })
}
