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
internal suspend fun JsonElement.parse_TD_ProfileLanguage(context: CallContext): TD_ProfileLanguage =
    TD_ProfileLanguage(
      name = this.asObject()["name"]?.let { it.parse_TD_ProfileName(context) },
      language = (this.asObject()["language"]!!).parse_Ref_TD_Language(context),
      languageCode = this.asObject()["languageCode"]?.asValue()?.stringValue())

/**
 * Keeps array order; an empty array gives an empty list, and one element without "language" fails
 * the whole list.
 */
internal suspend fun JsonElement.parse_List_TD_ProfileLanguage(context: CallContext):
    List<TD_ProfileLanguage> = this.asArray().map { it.parse_TD_ProfileLanguage(context) }

/**
 * Keys read with !! are required, and a missing one throws NullPointerException; keys read with ?.
 * become null when absent. suspendedAt and leftAt are read as longs for aDateTime, while joined is
 * read as a date presentation.
 */
suspend fun JsonElement.parse_TD_MemberProfile(context: CallContext): TD_MemberProfile =
    TD_MemberProfile(
      id = this.asObject()["id"]!!.asValue().stringValue(),
      username = this.asObject()["username"]!!.asValue().stringValue(),
      name = (this.asObject()["name"]!!).parse_TD_ProfileName(context),
      speaksEnglish = this.asObject()["speaksEnglish"]!!.asValue().boolValue(),
      smallAvatar = this.asObject()["smallAvatar"]?.asValue()?.stringValue(),
      avatar = this.asObject()["avatar"]?.asValue()?.stringValue(),
      profilePicture = this.asObject()["profilePicture"]?.asValue()?.stringValue(),
      languages = (this.asObject()["languages"]!!).parse_List_TD_ProfileLanguage(context),
      archived = this.asObject()["archived"]!!.asValue().boolValue(),
      notAMember = this.asObject()["notAMember"]!!.asValue().boolValue(),
      suspended = this.asObject()["suspended"]?.asValue()?.boolValue(),
      suspendedAt = this.asObject()["suspendedAt"]?.let { aDateTime(it.asValue().longValue()) },
      joined = this.asObject()["joined"]?.let { aDate(it.asADatePresentation()) },
      leftAt = this.asObject()["leftAt"]?.let { aDateTime(it.asValue().longValue()) },
      external = this.asObject()["external"]?.asValue()?.boolValue(),
      externalLight = this.asObject()["externalLight"]?.asValue()?.boolValue(),
      arenaId = this.asObject()["arenaId"]!!.asValue().stringValue())

/**
 * Nullable counterpart of parse_Ref_TD_MemberProfile: the registry may return null instead of a
 * Ref.
 */
suspend fun JsonElement.parse_RefNullable_TD_MemberProfile(context: CallContext):
    Ref<TD_MemberProfile>? = context.registry.tryDeserializeRef(this, context) { element, ctx -> element.parse_TD_MemberProfile(ctx) }

suspend fun JsonElement.parse_Ref_TD_MemberProfile(context: CallContext): Ref<TD_MemberProfile> =
    context.registry.deserializeRef(this, context) { element, ctx -> element.parse_TD_MemberProfile(ctx) }

/**
 * The string must exactly match a CodeReviewParticipantRole constant name, case included; any
 * other value makes enumValueOf throw IllegalArgumentException.
 */
internal fun JsonElement.parse_CodeReviewParticipantRole(context: CallContext):
    CodeReviewParticipantRole = enumValueOf(this.asValue().stringValue())
