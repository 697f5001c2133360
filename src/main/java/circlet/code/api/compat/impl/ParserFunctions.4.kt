package circlet.code.api.compat.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileLanguage
import circlet.code.api.CodeReviewParticipantRole
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.aDate
import circlet.platform.api.aDateTime
import runtime.json.JsonElement
import runtime.json.asADatePresentation
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

// Parsers for profile languages, member profiles and the code review participant role.
private suspend fun parse_TD_ProfileLanguage(json: JsonElement, context: CallContext): TD_ProfileLanguage =
    TD_ProfileLanguage(
      name = json.asObject()["name"]?.let { parse_TD_ProfileName(it, context) },
      language = parse_Ref_TD_Language(json.asObject()["language"]!!, context),
      languageCode = json.asObject()["languageCode"]?.asValue()?.stringValue())

/**
 * Keeps array order; an empty array gives an empty list, and one element without "language" fails
 * the whole list.
 */
private suspend fun parse_List_TD_ProfileLanguage(json: JsonElement, context: CallContext):
    List<TD_ProfileLanguage> = json.asArray().map { parse_TD_ProfileLanguage(it, context) }

/**
 * Keys read with !! are required, and a missing one throws NullPointerException; keys read with ?.
 * become null when absent. suspendedAt and leftAt are read as longs for aDateTime, while joined is
 * read as a date presentation.
 */
suspend fun parse_TD_MemberProfile(json: JsonElement, context: CallContext): TD_MemberProfile =
    TD_MemberProfile(
      id = json.asObject()["id"]!!.asValue().stringValue(),
      username = json.asObject()["username"]!!.asValue().stringValue(),
      name = parse_TD_ProfileName(json.asObject()["name"]!!, context),
      speaksEnglish = json.asObject()["speaksEnglish"]!!.asValue().boolValue(),
      smallAvatar = json.asObject()["smallAvatar"]?.asValue()?.stringValue(),
      avatar = json.asObject()["avatar"]?.asValue()?.stringValue(),
      profilePicture = json.asObject()["profilePicture"]?.asValue()?.stringValue(),
      languages = parse_List_TD_ProfileLanguage(json.asObject()["languages"]!!, context),
      archived = json.asObject()["archived"]!!.asValue().boolValue(),
      notAMember = json.asObject()["notAMember"]!!.asValue().boolValue(),
      suspended = json.asObject()["suspended"]?.asValue()?.boolValue(),
      suspendedAt = json.asObject()["suspendedAt"]?.let { aDateTime(it.asValue().longValue()) },
      joined = json.asObject()["joined"]?.let { aDate(it.asADatePresentation()) },
      leftAt = json.asObject()["leftAt"]?.let { aDateTime(it.asValue().longValue()) },
      external = json.asObject()["external"]?.asValue()?.boolValue(),
      externalLight = json.asObject()["externalLight"]?.asValue()?.boolValue(),
      arenaId = json.asObject()["arenaId"]!!.asValue().stringValue())

/**
 * Nullable counterpart of parse_Ref_TD_MemberProfile: the registry may return null instead of a
 * Ref.
 */
suspend fun parse_RefNullable_TD_MemberProfile(json: JsonElement, context: CallContext):
    Ref<TD_MemberProfile>? = context.registry.tryDeserializeRef(json, context) { element, ctx -> parse_TD_MemberProfile(element, ctx) }

suspend fun parse_Ref_TD_MemberProfile(json: JsonElement, context: CallContext): Ref<TD_MemberProfile> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_TD_MemberProfile(element, ctx) }

/**
 * The string must exactly match a CodeReviewParticipantRole constant name, case included; any
 * other value makes enumValueOf throw IllegalArgumentException.
 */
private fun parse_CodeReviewParticipantRole(json: JsonElement, context: CallContext):
    CodeReviewParticipantRole = enumValueOf(json.asValue().stringValue())
