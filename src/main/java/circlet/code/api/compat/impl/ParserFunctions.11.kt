package circlet.code.api.compat.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CodeLine
import circlet.code.api.CodeDiscussionSnippet
import circlet.code.api.CodeDiscussionSuggestedEdit
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.CodeReviewRecord
import circlet.platform.api.CallContext
import runtime.code.InlineDiffLine
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Parser functions that turn JSON elements into code lines, diff snippets,
// suggested edits and review records.

internal suspend fun JsonElement.parse_List_InlineDiffLine(context: CallContext) : List<InlineDiffLine> {
    return asArray().map { it.parse_InlineDiffLine(context) }
}

internal suspend fun JsonElement.parse_CodeLine(context: CallContext) : CodeLine {
    // Text and offset are required; a missing index or syntax becomes null.
    return CodeLine(
        text = asObject()["text"]!!.asValue().stringValue(),
        index = asObject()["index"]?.asValue()?.intValue(),
        offset = asObject()["offset"]!!.asValue().intValue(),
        syntax = asObject()["syntax"]?.parse_ListNullable_SyntaxMarkup(context)
    )
}

internal suspend fun JsonElement.parse_List_CodeLine(context: CallContext) : List<CodeLine> {
    return asArray().map { it.parse_CodeLine(context) }
}

// The concrete snippet type is chosen by the "className" field; unknown types give null.
internal suspend fun JsonElement.parse_CodeDiscussionSnippetNullable(context: CallContext) : CodeDiscussionSnippet? {
    // A missing className also falls through to the else branch and yields null.
    val className = asObject()["className"]?.asValue()?.stringValue()
    return when(className) {
        "InlineDiffSnippet" -> CodeDiscussionSnippet.InlineDiffSnippet(
            lines = asObject()["lines"]!!.parse_List_InlineDiffLine(context)
        )
        "PlainSnippet" -> CodeDiscussionSnippet.PlainSnippet(
            lines = asObject()["lines"]!!.parse_List_CodeLine(context)
        )
        else -> null
    }
}

internal fun JsonElement.parse_CodeDiscussionSuggestedEditStateNullable(context: CallContext) : CodeDiscussionSuggestedEditState? {
    val name = asValue().stringValue()
    // Unknown state names give null instead of letting valueOf throw IllegalArgumentException, so
    // a newer state the enum lacks leaves the edit parseable.
    return if (CodeDiscussionSuggestedEditState.values().map { it.name }.contains(name)) CodeDiscussionSuggestedEditState.valueOf(name) else null
}

internal suspend fun JsonElement.parse_CodeDiscussionSuggestedEdit(context: CallContext) : CodeDiscussionSuggestedEdit {
    // Fields read with !! must be present, and a missing one throws NullPointerException; status,
    // resolvedBy and identicalContents become null when absent.
    return CodeDiscussionSuggestedEdit(
        suggestionCommitId = asObject()["suggestionCommitId"]!!.asValue().stringValue(),
        status = asObject()["status"]?.parse_CodeDiscussionSuggestedEditStateNullable(context),
        resolvedBy = asObject()["resolvedBy"]?.parse_CPrincipal(context),
        filePath = asObject()["filePath"]!!.asValue().stringValue(),
        hasConflicts = asObject()["hasConflicts"]!!.asValue().boolValue(),
        identicalContents = asObject()["identicalContents"]?.asValue()?.boolValue(),
        startLineIndex = asObject()["startLineIndex"]!!.asValue().intValue(),
        endLineIndexInclusive = asObject()["endLineIndexInclusive"]!!.asValue().intValue()
    )
}

internal suspend fun JsonElement.parse_CodeReviewRecord(context: CallContext) : CodeReviewRecord {
    // Review records go through the registry in the call context instead of being read field by
    // field here.
    return context.registry.deserialize(asObject(), context)
}
