package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewDiscussionAddedFeedEvent
import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.CodeReviewDiscussionRecord
import circlet.code.api.CodeReviewDiscussionWebhookEvent
import circlet.code.api.DiscussionCounter
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get

/**
 * Accepts only an object whose "discussion" key holds a reference. A missing key throws a
 * NullPointerException from the `!!`.
 */
internal suspend fun JsonElement.parse_CodeReviewDiscussionAddedFeedEvent(context: CallContext): CodeReviewDiscussionAddedFeedEvent = this.asObject().let {
        return CodeReviewDiscussionAddedFeedEvent(it.get("discussion")!!.let { this -> this.parse_Ref_CodeReviewDiscussionRecord(context) })
    }

internal fun CodeReviewDiscussionAddedFeedEvent.jsonify_CodeReviewDiscussionAddedFeedEvent(__builder: runtime.json.JsonBuilderContext, __registry: circlet.platform.api.serialization.ExtendableSerializationRegistry) { val value = this
        
                        
                            // Writes only the selector of the referenced record, not the record
                            // itself. This matches the reference form that
                            // parse_Ref_CodeReviewDiscussionRecord reads back.
                            run { __builder.put("discussion", value.discussion.selector()) }
                    }

internal fun DiscussionCounter.jsonify_DiscussionCounter(__builder: runtime.json.JsonBuilderContext, __registry: circlet.platform.api.serialization.ExtendableSerializationRegistry) { val value = this
        
                        
                            run { __builder.put("acceptedSuggestedEdits", value.acceptedSuggestedEdits) }
                        
                        
                            run { __builder.put("rejectedSuggestedEdits", value.rejectedSuggestedEdits) }
                        
                        
                            run { __builder.put("resolved", value.resolved) }
                        
                        
                            run { __builder.put("total", value.total) }
                        
                        
                            run { __builder.put("unresolved", value.unresolved) }
                        
                        
                            run { __builder.put("unresolvedSuggestedEdits", value.unresolvedSuggestedEdits) }
                    }

public fun CodeReviewDiscussionCounter.jsonify_CodeReviewDiscussionCounter(__builder: runtime.json.JsonBuilderContext, __registry: circlet.platform.api.serialization.ExtendableSerializationRegistry) { val value = this
        
                        
                            run { __builder.put("archived", value.archived) }
                        
                        
                            run { __builder.put("arenaId", value.arenaId) }
                        
                        
                            // The "counter" key is written even when the counter is null, unlike
                            // "temporaryId", which is dropped when null.
                            run { with(__builder) { "counter".putValue { this.value { value.counter?.let { value -> value.jsonify_DiscussionCounter(this, __registry) } } } } }
                        
                        
                            run { __builder.put("id", value.id) }
                        
                        
                            run { __builder.put("projectId", value.projectId) }
                        
                        
                            run { value.temporaryId?.let { value -> __builder.put("temporaryId", value) } }
                    }

public fun CodeReviewDiscussionRecord.jsonify_CodeReviewDiscussionRecord(__builder: runtime.json.JsonBuilderContext, __registry: circlet.platform.api.serialization.ExtendableSerializationRegistry) { val value = this
        
                        
                            run { __builder.put("archived", value.archived) }
                        
                        
                            run { __builder.put("arenaId", value.arenaId) }
                        
                        
                            // A null channel drops the key entirely. A set channel is written as
                            // its selector.
                            run { value.channel?.let { value -> __builder.put("channel", value.selector()) } }
                        
                        
                            // Like "counter", the "created" key is always written. Its body is
                            // filled only when created is non-null.
                            run { with(__builder) { "created".putValue { this.value { value.created?.let { value -> value.jsonify_KDateTime(this, __registry) } } } } }
                        
                        
                            run { __builder.put("id", value.id) }
                        
                        
                            run { value.resolved?.let { value -> __builder.put("resolved", value) } }
                        
                        
                            run { __builder.put("review", value.review.selector()) }
                        
                        
                            run { value.temporaryId?.let { value -> __builder.put("temporaryId", value) } }
                    }

internal suspend fun JsonElement.parse_KMod_Boolean(context: CallContext): KMod<Boolean> = this.asObject().let {
        // A missing key, or an element that asValue() does not turn into a value, gives null for
        // that side. It does not throw, so both sides of the KMod may be null.
        return KMod<Boolean>(it.get("old")?.let { this -> this.asValue()?.let { v -> v.boolValue() } }, it.get("new")?.let { this -> this.asValue()?.let { v -> v.boolValue() } })
    }

public suspend fun JsonElement.parse_CodeReviewDiscussionWebhookEvent(context: CallContext): CodeReviewDiscussionWebhookEvent = this.asObject().let {
        // "meta" and "resolved" are optional and become null when absent. "review" and
        // "discussion" are required, and their `!!` throws a NullPointerException if either is
        // missing.
        val meta = it.get("meta")?.let { this -> this.parse_KMetaMod(context) }
        val review = it.get("review")!!.let { this -> this.parse_Ref_CodeReviewRecord(context) }
        val discussion = it.get("discussion")!!.let { this -> this.parse_CodeReviewDiscussion(context) }
        val resolved = it.get("resolved")?.let { this -> this.parse_KMod_Boolean(context) }
        return CodeReviewDiscussionWebhookEvent(meta, review, discussion, resolved)
    }

internal fun KMod<Boolean>.jsonify_KMod_Boolean(__builder: runtime.json.JsonBuilderContext, __registry: circlet.platform.api.serialization.ExtendableSerializationRegistry) { val value = this
        
                        
                            // Null sides are omitted rather than written as null.
                            // parse_KMod_Boolean reads an absent key back as null, so a round trip
                            // keeps both sides.
                            run { value.new?.let { value -> __builder.put("new", value) } }
                        
                        
                            run { value.old?.let { value -> __builder.put("old", value) } }
                    }
