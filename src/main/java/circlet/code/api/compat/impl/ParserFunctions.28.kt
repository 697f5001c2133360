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

internal suspend fun JsonElement.parse_List_CodeIssueGroup(context: CallContext): List<CodeIssueGroup> =
    this.asArray().map { it -> it.parse_CodeIssueGroup(context) }

/**
 * Only description may be absent, giving null. A missing tool, id, name or groups key throws
 * NullPointerException.
 */
internal suspend fun JsonElement.parse_CodeIssueRule(context: CallContext): CodeIssueRule = CodeIssueRule(
    tool = this.asObject()["tool"]!!.asValue().stringValue(),
    id = this.asObject()["id"]!!.asValue().stringValue(),
    name = this.asObject()["name"]!!.asValue().stringValue(),
    description = this.asObject()["description"]?.asValue()?.stringValue(),
    groups = (this.asObject()["groups"]!!).parse_List_CodeIssueGroup(context)
)

/**
 * All six keys are required, and a missing one throws NullPointerException. A failure in the
 * nested anchor, level or rule parser discards the whole issue.
 */
internal suspend fun JsonElement.parse_MergeRequestCodeIssue(context: CallContext): MergeRequestCodeIssue = MergeRequestCodeIssue(
    reportId = this.asObject()["reportId"]!!.asValue().stringValue(),
    anchor = (this.asObject()["anchor"]!!).parse_MergeRequestCodeIssueAnchor(context),
    level = (this.asObject()["level"]!!).parse_CodeIssueLevel(context),
    message = this.asObject()["message"]!!.asValue().stringValue(),
    rule = (this.asObject()["rule"]!!).parse_CodeIssueRule(context),
    guid = this.asObject()["guid"]!!.asValue().stringValue()
)

/**
 * Both anchor and issue are required. The nullable list parser maps every element through here, so
 * one malformed entry fails the whole list rather than being skipped.
 */
internal suspend fun JsonElement.parse_PropagatedCodeIssue(context: CallContext): PropagatedCodeIssue = PropagatedCodeIssue(
    anchor = (this.asObject()["anchor"]!!).parse_CodeDiscussionAnchor(context),
    issue = (this.asObject()["issue"]!!).parse_MergeRequestCodeIssue(context)
)

// Returns null when the element is not a JSON array.
internal suspend fun JsonElement.parse_ListNullable_PropagatedCodeIssue(context: CallContext): List<PropagatedCodeIssue>? =
    this.takeIf { it.isArray() }?.asArray()?.map { it -> it.parse_PropagatedCodeIssue(context) }
