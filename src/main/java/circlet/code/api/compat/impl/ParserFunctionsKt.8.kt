package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantCodeOwnerSlot
import circlet.code.api.CodeReviewParticipantQualityGateSlot
import circlet.code.api.CodeReviewParticipants
import circlet.platform.api.CallContext
import circlet.platform.api.millis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

/**
 * The keys id, projectId, reviewers, authors, watchers and arenaId are required: if one is absent,
 * `!!` throws NullPointerException and no object is built.
 */
suspend fun JsonElement.parse_CodeReviewParticipants(context: CallContext): CodeReviewParticipants {
        val jsonObject = this.asObject()
        val id =
            jsonObject["id"]!!.asValue().stringValue()

        val projectId = jsonObject["projectId"]!!.asValue().stringValue()
        // participants is the only optional key here; if it is absent, the field stays null
        // instead of failing.
        val participants =
            jsonObject["participants"]?.parse_ListNullable_CodeReviewParticipant(context)

        val reviewers =
            jsonObject["reviewers"]!!.parse_List_Ref_CodeReviewParticipantRecord(context)

        val authors =
            jsonObject["authors"]!!.parse_List_Ref_CodeReviewParticipantRecord(context)

        val watchers =
            jsonObject["watchers"]!!.parse_List_Ref_CodeReviewParticipantRecord(context)

        val arenaId =
            jsonObject["arenaId"]!!.asValue().stringValue()

        return CodeReviewParticipants(
                id = id,
                projectId = projectId,
                participants = participants,
                reviewers = reviewers,
                authors = authors,
                watchers = watchers,
                arenaId = arenaId)
    }

internal fun CodeReviewParticipantCodeOwnerSlot.jsonify_CodeReviewParticipantCodeOwnerSlot(
        builder: JsonBuilderContext,
        registry: ExtendableSerializationRegistry) {
        builder.put("pattern", this.pattern)
        this.rule?.let { rule ->
            builder.putArray("rule") {
                rule.forEach { push(it) }
            }
        }
    }

internal fun CodeReviewParticipantQualityGateSlot.jsonify_CodeReviewParticipantQualityGateSlot(
        builder: JsonBuilderContext,
        registry: ExtendableSerializationRegistry) {
        builder.put("index", this.index)
        builder.putArray("rule") {
            // The labelled receiver keeps rule bound to the slot inside the array builder's scope.
            this@jsonify_CodeReviewParticipantQualityGateSlot.rule.forEach { push(it) }
        }
    }

internal fun CodeReviewParticipant.jsonify_CodeReviewParticipant(
        builder: JsonBuilderContext,
        registry: ExtendableSerializationRegistry) {
        // Null optional fields are left out rather than written as JSON null.
        this.addedAt?.let { builder.put("addedAt", it.millis) }
        this.codeOwnerSlots?.let { slots ->
            builder.putArray("codeOwnerSlots") {
                slots.forEach { slot ->
                    pushValue { value { slot.jsonify_CodeReviewParticipantCodeOwnerSlot(this, registry) } }
                }
            }
        }
        this.hasOwnedFiles?.let { builder.put("hasOwnedFiles", it) }
        this.isApproveSticky?.let { builder.put("isApproveSticky", it) }
        this.qualityGateSlots?.let { slots ->
            builder.putArray("qualityGateSlots") {
                slots.forEach { slot ->
                    pushValue { value { slot.jsonify_CodeReviewParticipantQualityGateSlot(this, registry) } }
                }
            }
        }
        this.reviewOnlyOwnedFiles?.let { builder.put("reviewOnlyOwnedFiles", it) }
        // The "role" key is always written, even when role is null; the block then runs without
        // calling the role serializer, unlike the other optional fields, which are left out.
        builder.putValue("role") {
            this@jsonify_CodeReviewParticipant.role?.jsonify_CodeReviewParticipantRole(this, registry)
        }
        this.state?.let { state ->
            builder.putValue("state") { state.jsonify_ReviewerState(this, registry) }
        }
        this.theirTurn?.let { builder.put("theirTurn", it) }
        // user is written as its selector() result, not as a nested object.
        builder.put("user", this.user.selector())
    }
