package circlet.pipelines.api.impl

import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.TD_ProfileName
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

// --runtime:json Parser Functions (start)
suspend fun JsonElement.parse_TD_Language(context: CallContext): TD_Language =
    TD_Language(
        id = asObject()["id"]!!.let { it.asValue().stringValue() },
        code = asObject()["code"]!!.let { it.asValue().stringValue() },
        name = asObject()["name"]!!.let { it.asValue().stringValue() },
        nativeName = asObject()["nativeName"]!!.let { it.asValue().stringValue() },
        firstNameTitle = asObject()["firstNameTitle"]!!.let { it.asValue().stringValue() },
        lastNameTitle = asObject()["lastNameTitle"]!!.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.let { it.asValue().stringValue() }
        )

/**
 * The registry receives parse_TD_Language as the parser, so the fields required there apply to any
 * language object it parses.
 */
suspend fun JsonElement.parse_Ref_TD_Language(context: CallContext): Ref<TD_Language> =
    context.registry.deserializeRef(this, context, JsonElement::parse_TD_Language)

/**
 * Only "language" is required here; a missing "name" or "languageCode" yields null rather than
 * failing.
 */
private suspend fun JsonElement.parse_TD_ProfileLanguage(context: CallContext): TD_ProfileLanguage =
    TD_ProfileLanguage(
        name = asObject()["name"]?.let { it.parse_TD_ProfileName(context) },
        language = asObject()["language"]!!.let { it.parse_Ref_TD_Language(context) },
        languageCode = asObject()["languageCode"]?.let { it.asValue()?.stringValue() }
        )

/**
 * An empty array gives an empty list, but one malformed element fails the whole profile.
 */
private suspend fun JsonElement.parse_List_TD_ProfileLanguage(context: CallContext): List<TD_ProfileLanguage> =
    asArray().map { it.parse_TD_ProfileLanguage(context) }

/**
 * Keys read with !! are required, and a missing one throws NullPointerException; keys read with
 * ?.let become null when absent. suspendedAt and leftAt are read as long values for aDateTime,
 * while joined goes through the date presentation form for aDate.
 */
suspend fun JsonElement.parse_TD_MemberProfile(context: CallContext): TD_MemberProfile =
    TD_MemberProfile(
        id = asObject()["id"]!!.let { it.asValue().stringValue() },
        username = asObject()["username"]!!.let { it.asValue().stringValue() },
        name = asObject()["name"]!!.let { it.parse_TD_ProfileName(context) },
        speaksEnglish = asObject()["speaksEnglish"]!!.let { it.asValue().boolValue() },
        smallAvatar = asObject()["smallAvatar"]?.let { it.asValue()?.stringValue() },
        avatar = asObject()["avatar"]?.let { it.asValue()?.stringValue() },
        profilePicture = asObject()["profilePicture"]?.let { it.asValue()?.stringValue() },
        languages = asObject()["languages"]!!.let { it.parse_List_TD_ProfileLanguage(context) },
        archived = asObject()["archived"]!!.let { it.asValue().boolValue() },
        notAMember = asObject()["notAMember"]!!.let { it.asValue().boolValue() },
        suspended = asObject()["suspended"]?.let { it.asValue()?.boolValue() },
        suspendedAt = asObject()["suspendedAt"]?.let { aDateTime(it.asValue().longValue()) },
        joined = asObject()["joined"]?.let { aDate(it.asADatePresentation()) },
        leftAt = asObject()["leftAt"]?.let { aDateTime(it.asValue().longValue()) },
        external = asObject()["external"]?.let { it.asValue()?.boolValue() },
        externalLight = asObject()["externalLight"]?.let { it.asValue()?.boolValue() },
        arenaId = asObject()["arenaId"]!!.let { it.asValue().stringValue() }
        )
// --runtime:json Parser Functions (end)
