/*
 * Each parser passes the JSON and the call context to a parse_* extension for the expected type.
 * Channel lambdas take the context as their receiver, while initial lambdas take it as a second
 * argument, so the two factory shapes cannot be swapped.
 */
package circlet.code.api.compat.impl

import circlet.code.api.DiscussionEvent
import circlet.code.api.DiscussionEventWithDiscussion
import circlet.code.api.FileWithCount
import circlet.code.api.PropagatedCodeDiscussion
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// The per-method parsers of CodeReviewCompatProxy's flux calls: "...Channel" reads an update the channel receives,
// "...Initial" the call's first answer.

internal fun discussionCountersChannel(proxy: CodeReviewCompatProxy): suspend CallContext.(JsonElement) -> List<FileWithCount> =
    { json -> json.parse_List_FileWithCount(this) }

/**
 * Parses the same way as the channel form, but takes explicit (json, context) arguments for the
 * first answer.
 */
internal fun initialDiscussionCounters(): suspend (JsonElement, CallContext) -> List<FileWithCount> =
    { json, context -> json.parse_List_FileWithCount(context) }

/**
 * The merge preview counterpart of discussionCountersChannel, with identical parsing.
 */
internal fun discussionCountersForMergePreviewChannel(proxy: CodeReviewCompatProxy): suspend CallContext.(JsonElement) -> List<FileWithCount> =
    { json -> json.parse_List_FileWithCount(this) }

/**
 * The merge preview counterpart of initialDiscussionCounters.
 */
internal fun initialDiscussionCountersForMergePreview(): suspend (JsonElement, CallContext) -> List<FileWithCount> =
    { json, context -> json.parse_List_FileWithCount(context) }

/**
 * A plain suspend function rather than a factory. The context comes first here, while the Initial
 * functions take json first.
 */
internal suspend fun getDiscussionsInFileChannel(context: CallContext, json: JsonElement): DiscussionEvent =
    json.parse_DiscussionEvent(context)

internal suspend fun getDiscussionsInFileInitial(json: JsonElement, context: CallContext): List<PropagatedCodeDiscussion> =
    json.parse_List_PropagatedCodeDiscussion(context)

/**
 * Channel updates about merge request files are parsed as discussion events, the same way as
 * getDiscussionsInFileChannel.
 */
internal suspend fun getMergeRequestFilesChannel(context: CallContext, json: JsonElement): DiscussionEvent =
    json.parse_DiscussionEvent(context)

/**
 * The first answer is parsed as a DiscussionEventWithDiscussion, a different type from the later
 * channel updates.
 */
internal suspend fun getMergeRequestFilesInitial(json: JsonElement, context: CallContext): DiscussionEventWithDiscussion =
    json.parse_DiscussionEventWithDiscussion(context)
