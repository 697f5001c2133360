package circlet.code.api.compat.impl

import circlet.client.api.BranchInfo
import circlet.client.api.RepositoryActivity
import circlet.client.api.RepositoryState
import circlet.code.api.MergeRequestBranchPair
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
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

// Parser functions that turn JSON into code-review and repository models:
// merge request branch pairs, repository state and activity, and branch info.

internal suspend fun JsonElement.parse_MergeRequestBranchPair(context: CallContext) : MergeRequestBranchPair = MergeRequestBranchPair (
    repository = this.asObject().get("repository")!!.asValue().stringValue(),
    sourceBranch = this.asObject().get("sourceBranch")!!.asValue().stringValue(),
    targetBranch = this.asObject().get("targetBranch")!!.asValue().stringValue(),
    sourceBranchRef = this.asObject().get("sourceBranchRef")!!.asValue().stringValue(),
    sourceBranchInfo = this.asObject().get("sourceBranchInfo") ?.parse_MergeRequestBranch(context),
    targetBranchInfo = this.asObject().get("targetBranchInfo") ?.parse_MergeRequestBranch(context),
    isMerged = this.asObject().get("isMerged") ?.asValue() ?.boolValue(),
    isStale = this.asObject().get("isStale") ?.asValue() ?.boolValue()
)

/**
 * Keeps array order; an empty array gives an empty list, and one malformed element fails the whole
 * list.
 */
internal suspend fun JsonElement.parse_List_MergeRequestBranchPair(context: CallContext): List<MergeRequestBranchPair> = this.asArray().map { it.parse_MergeRequestBranchPair(context) }

/**
 * The string must exactly match a RepositoryState constant name; an unknown or differently cased
 * value makes valueOf throw instead of falling back to a default.
 */
internal fun JsonElement.parse_RepositoryState(context: CallContext) : RepositoryState = RepositoryState.valueOf(this.asValue().stringValue())

/**
 * Expects an object with "first" and "second" keys; a missing key fails on the !! with a
 * NullPointerException.
 */
internal suspend fun JsonElement.parse_Pair_ADate_Int(context: CallContext) : kotlin.Pair<KotlinXDate, kotlin.Int> = kotlin.Pair (
    first = this.asObject().get("first")!! .let {
        aDate(it.asADatePresentation())
    },
    second = this.asObject().get("second")!! .asValue().intValue()
)

internal suspend fun JsonElement.parse_List_Pair_ADate_Int(context: CallContext): List<Pair<KotlinXDate, Int>> = this.asArray().map { it.parse_Pair_ADate_Int(context) }

/**
 * "lastActivity" is required, even when it holds an empty array.
 */
internal suspend fun JsonElement.parse_RepositoryActivity(context: CallContext) : RepositoryActivity = RepositoryActivity (
    lastActivity = this.asObject().get("lastActivity")!! .parse_List_Pair_ADate_Int(context)
)

/**
 * Both "head" and "ref" are required strings.
 */
internal suspend fun JsonElement.parse_BranchInfo(context: CallContext) : BranchInfo = BranchInfo (
    head = this.asObject().get("head")!! .asValue().stringValue(),
    ref = this.asObject().get("ref")!! .asValue().stringValue()
)
