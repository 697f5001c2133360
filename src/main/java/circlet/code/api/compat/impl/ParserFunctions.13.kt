package circlet.code.api.compat.impl

import circlet.code.api.CodeDiscussionRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Parses a code discussion record. Each field is read from the JSON object, and nested
// values are delegated to the other parsers in this file.
@Suppress("RemoveRedundantQualifierName", "RedundantVisibilityModifier", "IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
suspend fun JsonElement.parse_CodeDiscussionRecord(context: CallContext): CodeDiscussionRecord {
    // A required field: if get returns null, or the element is not a value, the !! throws and the
    // whole record fails to parse.
    val id = ((asObject().get("id")!!).asValue()!!).stringValue()

    val projectId = ((asObject().get("projectId")!!).asValue()!!).stringValue()

    // An optional field: when get returns null the nested parser is skipped and the property stays
    // null.
    val project = (asObject().get("project"))?.parse_RefNullable_PR_Project(context)

    // anchor is required but endAnchor is optional.
    val anchor = (asObject().get("anchor")!!).parse_CodeDiscussionAnchor(context)

    val endAnchor = (asObject().get("endAnchor"))?.parse_CodeDiscussionAnchor(context)

    val created = (asObject().get("created")!!).parse_KDateTime(context)

    val channel = (asObject().get("channel")!!).parse_Ref_M2ChannelRecord(context)

    // resolvable is null when the key is absent or asValue returns null. resolved, by contrast, is
    // required.
    val resolvable = (asObject().get("resolvable"))?.asValue()?.boolValue()

    val resolved = ((asObject().get("resolved")!!).asValue()!!).boolValue()

    val snippet = (asObject().get("snippet"))?.parse_CodeDiscussionSnippetNullable(context)

    val suggestedEdit = (asObject().get("suggestedEdit"))?.parse_CodeDiscussionSuggestedEdit(context)

    val resolvedBy = (asObject().get("resolvedBy"))?.parse_CPrincipal(context)

    val pending = (asObject().get("pending"))?.asValue()?.boolValue()

    val review = (asObject().get("review"))?.parse_RefNullable_CodeReviewRecord(context)

    val feedItemId = (asObject().get("feedItemId"))?.asValue()?.stringValue()

    val rootMessageDeleted = (asObject().get("rootMessageDeleted"))?.asValue()?.boolValue()

    val reviews = (asObject().get("reviews"))?.parse_ListNullable_Ref_CodeReviewRecord(context)

    val archived = ((asObject().get("archived")!!).asValue()!!).boolValue()

    val temporaryId = (asObject().get("temporaryId"))?.asValue()?.stringValue()

    val arenaId = ((asObject().get("arenaId")!!).asValue()!!).stringValue()

    // Named arguments keep each value bound to its property regardless of the constructor's
    // parameter order.
    return CodeDiscussionRecord(
        id = id,
        projectId = projectId,
        project = project,
        anchor = anchor,
        endAnchor = endAnchor,
        created = created,
        channel = channel,
        resolvable = resolvable,
        resolved = resolved,
        snippet = snippet,
        suggestedEdit = suggestedEdit,
        resolvedBy = resolvedBy,
        pending = pending,
        review = review,
        feedItemId = feedItemId,
        rootMessageDeleted = rootMessageDeleted,
        reviews = reviews,
        archived = archived,
        temporaryId = temporaryId,
        arenaId = arenaId
    )
}
