package circlet.code.api.compat.impl

import circlet.code.api.CodeIssueGroup
import circlet.code.api.CodeIssueLevel
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestCodeIssueAnchor
import circlet.code.api.MergeRequestFiles
import circlet.platform.api.CallContext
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

// Names that are not a known review state yield null instead of failing.
private fun parse_CodeReviewStateNullable(json: JsonElement, context: CallContext): CodeReviewState? {
    val value = json.asValue().stringValue()
    // The membership check comes first because valueOf throws IllegalArgumentException on an
    // unknown name.
    return if (value in CodeReviewState.values().map { ms -> ms.name }) CodeReviewState.valueOf(value) else null
}

private suspend fun parse_List_GitMergedFile(json: JsonElement, context: CallContext): kotlin.collections.List<circlet.client.api.GitMergedFile> {
    // Keeps array order; an empty array gives an empty list.
    return json.asArray().map { parse_GitMergedFile(it, context) }
}

/**
 * Missing "next" or "data" throws NullPointerException; only totalCount may be absent, giving
 * null.
 */
suspend fun parse_Batch_GitMergedFile(json: JsonElement, context: CallContext): runtime.batch.Batch<circlet.client.api.GitMergedFile> = Batch(
    next = (json.asObject()["next"]!!).asValue().stringValue(),
    totalCount = (json.asObject()["totalCount"])?.let { it.asValue()?.intValue() },
    data = parse_List_GitMergedFile(json.asObject()["data"]!!, context)
)

/**
 * A missing sourceRef, targetRef, mergeStatus or modifiedFiles throws NullPointerException; a
 * missing reviewState, like an unknown one, becomes null.
 */
suspend fun parse_MergeRequestFiles(json: JsonElement, context: CallContext): circlet.code.api.MergeRequestFiles = MergeRequestFiles(
    sourceRef = (json.asObject()["sourceRef"]!!).asValue().stringValue(),
    sourceHeadDeleted = (json.asObject()["sourceHeadDeleted"])?.let { it.asValue()?.boolValue() },
    targetRef = (json.asObject()["targetRef"]!!).asValue().stringValue(),
    targetHeadDeleted = (json.asObject()["targetHeadDeleted"])?.let { it.asValue()?.boolValue() },
    qualityGate = (json.asObject()["qualityGate"])?.let { parse_MergeRequestQualityGate(it, context) },
    mergeStatus = parse_GitMergeStatus(json.asObject()["mergeStatus"]!!, context),
    mergeStatusMessage = (json.asObject()["mergeStatusMessage"])?.let { it.asValue()?.stringValue() },
    reviewState = (json.asObject()["reviewState"])?.let { parse_CodeReviewStateNullable(it, context) },
    modifiedFiles = parse_Batch_GitMergedFile(json.asObject()["modifiedFiles"]!!, context)
)

/**
 * Only line is required; column and length stay null when absent.
 */
private suspend fun parse_MergeRequestCodeIssueAnchor(json: JsonElement, context: CallContext): circlet.code.api.MergeRequestCodeIssueAnchor = MergeRequestCodeIssueAnchor(
    commitId = (json.asObject()["commitId"]!!).asValue().stringValue(),
    filePath = (json.asObject()["filePath"]!!).asValue().stringValue(),
    line = (json.asObject()["line"]!!).asValue().intValue(),
    column = (json.asObject()["column"])?.let { it.asValue()?.intValue() },
    length = (json.asObject()["length"])?.let { it.asValue()?.intValue() }
)

/**
 * Unlike review state, a level name with no matching constant makes valueOf throw
 * IllegalArgumentException rather than yield null.
 */
private fun parse_CodeIssueLevel(json: JsonElement, context: CallContext): circlet.code.api.CodeIssueLevel = CodeIssueLevel.valueOf(json.asValue().stringValue())

/**
 * Parents are parsed with this same recursive path, so an empty "parents" array is what ends the
 * recursion; a missing one throws.
 */
private suspend fun parse_CodeIssueGroup(json: JsonElement, context: CallContext): circlet.code.api.CodeIssueGroup = CodeIssueGroup(
    name = (json.asObject()["name"]!!).asValue().stringValue(),
    parents = parse_List_CodeIssueGroup(json.asObject()["parents"]!!, context)
)
