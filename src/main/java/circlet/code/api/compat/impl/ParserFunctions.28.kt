package circlet.code.api.compat.impl

import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeIssueGroup
import circlet.code.api.CodeIssueLevel
import circlet.code.api.CodeIssueRule
import circlet.code.api.MergeRequestCodeIssue
import circlet.code.api.MergeRequestCodeIssueAnchor
import circlet.code.api.PropagatedCodeIssue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.isArray
import runtime.json.map
import runtime.json.stringValue

// Parsers that turn JSON into code-issue groups, rules, merge request issues and propagated issues.

private suspend fun parse_List_CodeIssueGroup(element: JsonElement, context: CallContext): List<CodeIssueGroup> =
    element.asArray().map { it -> parse_CodeIssueGroup(it, context) }

/**
 * Only description may be absent, giving null. A missing tool, id, name or groups key throws
 * NullPointerException.
 */
private suspend fun parse_CodeIssueRule(element: JsonElement, context: CallContext): CodeIssueRule = CodeIssueRule(
    tool = element.asObject()["tool"]!!.asValue().stringValue(),
    id = element.asObject()["id"]!!.asValue().stringValue(),
    name = element.asObject()["name"]!!.asValue().stringValue(),
    description = element.asObject()["description"]?.asValue()?.stringValue(),
    groups = parse_List_CodeIssueGroup(element.asObject()["groups"]!!, context)
)

/**
 * All six keys are required, and a missing one throws NullPointerException. A failure in the
 * nested anchor, level or rule parser discards the whole issue.
 */
private suspend fun parse_MergeRequestCodeIssue(element: JsonElement, context: CallContext): MergeRequestCodeIssue = MergeRequestCodeIssue(
    reportId = element.asObject()["reportId"]!!.asValue().stringValue(),
    anchor = parse_MergeRequestCodeIssueAnchor(element.asObject()["anchor"]!!, context),
    level = parse_CodeIssueLevel(element.asObject()["level"]!!, context),
    message = element.asObject()["message"]!!.asValue().stringValue(),
    rule = parse_CodeIssueRule(element.asObject()["rule"]!!, context),
    guid = element.asObject()["guid"]!!.asValue().stringValue()
)

/**
 * Both anchor and issue are required. The nullable list parser maps every element through here, so
 * one malformed entry fails the whole list rather than being skipped.
 */
private suspend fun parse_PropagatedCodeIssue(element: JsonElement, context: CallContext): PropagatedCodeIssue = PropagatedCodeIssue(
    anchor = parse_CodeDiscussionAnchor(element.asObject()["anchor"]!!, context),
    issue = parse_MergeRequestCodeIssue(element.asObject()["issue"]!!, context)
)

// Returns null when the element is not a JSON array.
private suspend fun parse_ListNullable_PropagatedCodeIssue(element: JsonElement, context: CallContext): List<PropagatedCodeIssue>? =
    element.takeIf { it.isArray() }?.asArray()?.map { it -> parse_PropagatedCodeIssue(it, context) }
