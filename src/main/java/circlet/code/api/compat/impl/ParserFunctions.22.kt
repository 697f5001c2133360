package circlet.code.api.compat.impl

import circlet.client.api.TD_Team
import circlet.code.api.QualityGateApproval
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.aDate
import runtime.json.JsonElement
import runtime.json.asADatePresentation
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

/**
 * minApprovals and approvedBy must be present or the !! throws. An absent passed key yields null
 * rather than false.
 */
internal suspend fun JsonElement.parse_QualityGateApproval(context: CallContext): QualityGateApproval =
    QualityGateApproval(
    minApprovals = this@parse_QualityGateApproval.asObject().get("minApprovals")!!.asValue().intValue(),
    approvedBy = this@parse_QualityGateApproval.asObject().get("approvedBy")!!.parse_List_String(context),
    passed = this@parse_QualityGateApproval.asObject().get("passed")?.asValue()?.boolValue(),
)

internal suspend fun JsonElement.parse_List_QualityGateApproval(context: CallContext):
        List<QualityGateApproval> = asArray().map { it.parse_QualityGateApproval(context) }

/**
 * The result type is nullable, unlike parse_Ref_TD_Team. Both pass parse_TD_Team to the registry,
 * so a parent team is read with this same parser.
 */
internal suspend fun JsonElement.parse_RefNullable_TD_Team(context: CallContext): Ref<TD_Team>? =
    context.registry.tryDeserializeRef<TD_Team>(
    this, context,
    JsonElement::parse_TD_Team,
)

/**
 * Every array element must be a JSON value read as a string.
 */
internal suspend fun JsonElement.parse_Array_String(context: CallContext): Array<String> =
    asArray().map { it.asValue().stringValue() }.toTypedArray()

/**
 * Keys id, name, description, archived and arenaId are required: if one is absent, the !! throws a
 * NullPointerException. Every other key, when absent, yields null.
 */
internal suspend fun JsonElement.parse_TD_Team(context: CallContext): TD_Team = TD_Team(
    id = this@parse_TD_Team.asObject().get("id")!!.asValue().stringValue(),
    name = this@parse_TD_Team.asObject().get("name")!!.asValue().stringValue(),
    description = this@parse_TD_Team.asObject().get("description")!!.asValue().stringValue(),
    parent = this@parse_TD_Team.asObject().get("parent")?.parse_RefNullable_TD_Team(context),
    emails = this@parse_TD_Team.asObject().get("emails")?.parse_Array_String(context),
    channelId = this@parse_TD_Team.asObject().get("channelId")?.asValue()?.stringValue(),
    archived = this@parse_TD_Team.asObject().get("archived")!!.asValue().boolValue(),
    disbanded = this@parse_TD_Team.asObject().get("disbanded")?.asValue()?.boolValue(),
    disbandedAt = this@parse_TD_Team.asObject().get("disbandedAt")?.let { it.asADatePresentation().aDate() },
    externalId = this@parse_TD_Team.asObject().get("externalId")?.asValue()?.stringValue(),
    defaultManager =
    this@parse_TD_Team.asObject().get("defaultManager")?.parse_RefNullable_TD_MemberProfile(context),
    arenaId = this@parse_TD_Team.asObject().get("arenaId")!!.asValue().stringValue(),
)

internal suspend fun JsonElement.parse_Ref_TD_Team(context: CallContext): Ref<TD_Team> =
    context.registry.deserializeRef<TD_Team>(
    this, context,
    JsonElement::parse_TD_Team,
)
