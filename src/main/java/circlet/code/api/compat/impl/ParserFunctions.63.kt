package circlet.code.api.compat.impl

import circlet.code.api.CommitMessageUnfurlsRecord
import circlet.code.api.CommitSetReviewRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes the record's fields into the builder's current node. A null optional field leaves its key
 * out instead of writing JSON null.
 */
fun CommitMessageUnfurlsRecord.jsonify_CommitMessageUnfurlsRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit = with(__builder) {

    put("archived", this@jsonify_CommitMessageUnfurlsRecord.archived)
    put("arenaId", this@jsonify_CommitMessageUnfurlsRecord.arenaId)
    put("id", this@jsonify_CommitMessageUnfurlsRecord.id)
    val _id_temporaryId = this@jsonify_CommitMessageUnfurlsRecord.temporaryId
    
    if (_id_temporaryId != null) {
        put("temporaryId", _id_temporaryId)
    }
    
    // "unfurls" is always written; an empty list gives an empty array.
    putArray("unfurls") {
        this@jsonify_CommitMessageUnfurlsRecord.unfurls.forEach {
            pushValue {
                val itValueBuilder = this
                // Each unfurl gets its own object node and builder, sharing the parent's factory
                // and mapper, so its fields go into that element and not into the outer record
                // object.
                val objNode_itValueBuilder = itValueBuilder.factory.objectNode()
                val `objBuilder_itValueBuilder` = JsonBuilderContext(objNode_itValueBuilder, itValueBuilder.factory, itValueBuilder.mapper)
                with(`objBuilder_itValueBuilder`) {
                it.jsonify_Unfurl(this, __registry)
                // The node is handed to the array element only after jsonify_Unfurl has filled it.
                itValueBuilder.nodeSetter(objNode_itValueBuilder)
                }
            }
        }
    }
}

fun CommitSetReviewRecord.jsonify_CommitSetReviewRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit = with(__builder) {

    put("arenaId", this@jsonify_CommitSetReviewRecord.arenaId)
    val _id_canBeReopened = this@jsonify_CommitSetReviewRecord.canBeReopened
    
    if (_id_canBeReopened != null) {
        put("canBeReopened", _id_canBeReopened)
    }
    
    put("createdAt", this@jsonify_CommitSetReviewRecord.createdAt)
    val _id_createdBy = this@jsonify_CommitSetReviewRecord.createdBy
    
    if (_id_createdBy != null) {
        // Only the selector of createdBy is written, not the whole object; feedChannel is handled
        // the same way.
        put("createdBy", _id_createdBy.selector())
    }
    
    val _id_descriptionFeedChannelItemId = this@jsonify_CommitSetReviewRecord.descriptionFeedChannelItemId
    
    if (_id_descriptionFeedChannelItemId != null) {
        put("descriptionFeedChannelItemId", _id_descriptionFeedChannelItemId)
    }
    
    val _id_feedChannel = this@jsonify_CommitSetReviewRecord.feedChannel
    
    if (_id_feedChannel != null) {
        put("feedChannel", _id_feedChannel.selector())
    }
    
    val _id_feedChannelId = this@jsonify_CommitSetReviewRecord.feedChannelId
    
    if (_id_feedChannelId != null) {
        put("feedChannelId", _id_feedChannelId)
    }
    
    put("id", this@jsonify_CommitSetReviewRecord.id)
    put("key", this@jsonify_CommitSetReviewRecord.key)
    put("number", this@jsonify_CommitSetReviewRecord.number)
    putArray("participants") {
        this@jsonify_CommitSetReviewRecord.participants.forEach {
            pushValue {
                val itValueBuilder = this
                val objNode_itValueBuilder = itValueBuilder.factory.objectNode()
                val `objBuilder_itValueBuilder` = JsonBuilderContext(objNode_itValueBuilder, itValueBuilder.factory, itValueBuilder.mapper)
                with(`objBuilder_itValueBuilder`) {
                // Each participant is written into its own object node, like the unfurls above.
                it.jsonify_CodeReviewParticipant(this, __registry)
                itValueBuilder.nodeSetter(objNode_itValueBuilder)
                }
            }
        }
    }
    
    // The "project" object is always written, left empty when there is no project
    putValue("project") {
        value {
            this@jsonify_CommitSetReviewRecord.project?.jsonify_ProjectKey(this, __registry)
        }
    }
    put("projectId", this@jsonify_CommitSetReviewRecord.projectId)
    // Unlike the optional fields, "state" goes through putValue even when it is null; a null state
    // only skips jsonify_CodeReviewState.
    putValue("state") {
        this@jsonify_CommitSetReviewRecord.state?.jsonify_CodeReviewState(this, __registry)
    }
    val _id_temporaryId = this@jsonify_CommitSetReviewRecord.temporaryId
    
    if (_id_temporaryId != null) {
        put("temporaryId", _id_temporaryId)
    }
    
    val _id_timestamp = this@jsonify_CommitSetReviewRecord.timestamp
    
    if (_id_timestamp != null) {
        put("timestamp", _id_timestamp)
    }
    
    put("title", this@jsonify_CommitSetReviewRecord.title)
    val _id_titleUnfurls = this@jsonify_CommitSetReviewRecord.titleUnfurls
    
    // A null titleUnfurls leaves the key out, while an empty list still writes an empty array.
    if (_id_titleUnfurls != null) {
        putArray("titleUnfurls") {
            _id_titleUnfurls.forEach {
                pushValue {
                    val itValueBuilder = this
                    val objNode_itValueBuilder = itValueBuilder.factory.objectNode()
                    val `objBuilder_itValueBuilder` = JsonBuilderContext(objNode_itValueBuilder, itValueBuilder.factory, itValueBuilder.mapper)
                    with(`objBuilder_itValueBuilder`) {
                    it.jsonify_Unfurl(this, __registry)
                    itValueBuilder.nodeSetter(objNode_itValueBuilder)
                    }
                }
            }
        }
    }
    
    val _id_turnBased = this@jsonify_CommitSetReviewRecord.turnBased
    
    if (_id_turnBased != null) {
        put("turnBased", _id_turnBased)
    }
    
    put("archived", this@jsonify_CommitSetReviewRecord.archived)
}
