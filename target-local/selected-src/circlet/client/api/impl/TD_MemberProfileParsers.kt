@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.millis

// Reading and writing TD_MemberProfile as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun TD_MemberProfile.jsonify_TD_MemberProfile(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("username", username)
    __builder.put("name") { name.jsonify_TD_ProfileName(this, __registry) }
    __builder.put("speaksEnglish", speaksEnglish)
    smallAvatar?.let { smallAvatar -> __builder.put("smallAvatar", smallAvatar) }
    avatar?.let { avatar -> __builder.put("avatar", avatar) }
    profilePicture?.let { profilePicture -> __builder.put("profilePicture", profilePicture) }
    __builder.putArray("languages") { languages.forEach { language -> push { language.jsonify_TD_ProfileLanguage(this, __registry) } } }
    __builder.put("archived", archived)
    __builder.put("notAMember", notAMember)
    suspended?.let { suspended -> __builder.put("suspended", suspended) }
    suspendedAt?.let { suspendedAt -> __builder.put("suspendedAt", suspendedAt.millis) }
    joined?.let { joined -> __builder.put("joined", joined.date.toString()) }
    leftAt?.let { leftAt -> __builder.put("leftAt", leftAt.millis) }
    external?.let { external -> __builder.put("external", external) }
    externalLight?.let { externalLight -> __builder.put("externalLight", externalLight) }
    __builder.put("arenaId", arenaId)
}

suspend fun JsonElement.parse_Batch_Ref_TD_MemberProfile(context: CallContext): Batch<Ref<TD_MemberProfile>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_TD_MemberProfile(context) }
    )

suspend fun JsonElement.parse_List_Ref_TD_MemberProfile(context: CallContext): List<Ref<TD_MemberProfile>> =
    asArray().map { it.parse_Ref_TD_MemberProfile(context) }

suspend fun JsonElement.parse_RefNullable_TD_MemberProfile(context: CallContext): Ref<TD_MemberProfile>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_TD_MemberProfile(ctx) }

suspend fun JsonElement.parse_Ref_TD_MemberProfile(context: CallContext): Ref<TD_MemberProfile> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_MemberProfile(ctx) }!!

suspend fun JsonElement.parse_TD_MemberProfile(context: CallContext): TD_MemberProfile =
    TD_MemberProfile(
        id = asObject()["id"]!!.asValue().stringValue(),
        username = asObject()["username"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.parse_TD_ProfileName(context),
        speaksEnglish = asObject()["speaksEnglish"]!!.asValue().boolValue(),
        smallAvatar = asObject()["smallAvatar"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        avatar = asObject()["avatar"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        profilePicture = asObject()["profilePicture"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        languages = asObject()["languages"]!!.parse_List_TD_ProfileLanguage(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        notAMember = asObject()["notAMember"]!!.asValue().boolValue(),
        suspended = asObject()["suspended"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        suspendedAt = asObject()["suspendedAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        joined = asObject()["joined"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        leftAt = asObject()["leftAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        external = asObject()["external"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        externalLight = asObject()["externalLight"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
