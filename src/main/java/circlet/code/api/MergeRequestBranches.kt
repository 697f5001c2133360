/*
 * Reads a merge request's branch pair and its head names, preferring the branch info and falling
 * back to the deprecated fields. getBranchPair uses first(), so it throws if branchPairs is empty.
 */
package circlet.code.api

/**
 * The branch pair of a merge request (a merge request has one).
 */
fun MergeRequestRecord.getBranchPair(): MergeRequestBranchPair = branchPairs.first()

/**
 * The source branch's head name; servers that do not send the branch info give the older name.
 */
@Suppress("DEPRECATION")
fun MergeRequestBranchPair.getSourceBranchHead(): String = sourceBranchInfo?.head ?: sourceBranch

/**
 * Uses the same fallback for the target: the head from targetBranchInfo if present, otherwise
 * targetBranch.
 */
@Suppress("DEPRECATION")
fun MergeRequestBranchPair.getTargetBranchHead(): String = targetBranchInfo?.head ?: targetBranch
