@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PollRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing PollRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_PollRecord(context: CallContext): PollRecord =
    PollRecord(
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        id = asObject()["id"]!!.asValue().stringValue(),
        owner = asObject()["owner"]!!.parse_Ref_TD_MemberProfile(context),
        question = asObject()["question"]!!.asValue().stringValue(),
        anonymous = asObject()["anonymous"]!!.asValue().boolValue(),
        countPeople = asObject()["countPeople"]!!.asValue().intValue(),
        meVote = asObject()["meVote"]!!.asValue().boolValue(),
        closed = asObject()["closed"]!!.asValue().boolValue(),
        extendable = asObject()["extendable"]!!.asValue().boolValue(),
        multiChoice = asObject()["multiChoice"]!!.asValue().boolValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        expirationTime = asObject()["expirationTime"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        votes = asObject()["votes"]!!.parse_List_VoteGroup(context),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_Ref_PollRecord(context: CallContext): Ref<PollRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_PollRecord(ctx) }!!
