package circlet.client.api

import circlet.common.permissions.ProjectFeature
import circlet.common.permissions.getEnabledHiddenFeatures
import circlet.platform.api.ExtArena
import circlet.platform.api.Ref
import circlet.platform.api.arenaIdForExtRecord
import circlet.platform.api.id
import runtime.stringUtils.wordBoundaryIndexes
import kotlin.text.Regex

const val LEGACY_PROJECT_METHOD = "Legacy project method."

/**
 * Group 2 is the key and group 3 the number; the key must follow one of the listed delimiters and
 * be followed by a non-alphanumeric character or the end of input.
 */
val PROJECT_KEY_RE: Regex by lazy { """([ /[{(.#!])([A-Za-z][A-Za-z0-9]+)-(\d+)([^A-Za-z0-9]|${'$'})""".toRegex() }

val ProjectFeaturesRecord.allEnabledFeatures: List<ProjectFeature>
    get() = features?.filter { it.enabled }?.map { it.feature }?.let { it + getEnabledHiddenFeatures(it) } ?: ProjectFeature.values().toList()

fun ProjectFeaturesUsageRecord.getFeatureUsage(feature: ProjectFeature) =
    featuresUsage?.find { it.feature == feature }

fun ProjectPinsRecord.getForFeature(feature: ProjectFeature) =
    featurePins?.find { it.feature == feature }?.items ?: emptyList()

fun PersonalProjectPinsRecord.getForFeature(feature: ProjectFeature) =
    featurePins?.find { it.feature == feature }?.items ?: emptyList()

val ProfileProjectSidebarSettings.projectId
    get() = id

val PR_Project.identifier get() = ProjectIdentifier.Id(id)

val Ref<PR_Project>.identifier get() = ProjectIdentifier.Id(id)

val ProjectKey.identifier get() = ProjectIdentifier.Key(key)

val PR_PrivateProject.identifier get() = key.identifier

val PR_ProjectComplete.identifier get() = ProjectIdentifier.Id(project.id)

// Legacy form: "<type>-<project>-<number>", modern form: "<project>-<type>-<number>"
val REVIEW_MENTION_RE: Regex by lazy { """((mr|cr)-([a-zA-Z0-9]+)-(\d+))|(([a-zA-Z0-9]+)-(MR|CR)-(\d+))""".toRegex(RegexOption.IGNORE_CASE) }
// Legacy form: "<project>-<number>", modern form: "<project>-T-<number>"
val ISSUE_MENTION_RE: Regex by lazy { """(([a-zA-Z0-9]+)-(\d+))|(([a-zA-Z0-9]+)-T-(\d+))""".toRegex() }
val DEPLOY_TARGET_RE: Regex by lazy { """([a-zA-Z0-9]+)-(\d+)""".toRegex() }

const val MAX_MENTION_LENGTH = 50

inline fun <T> parseReviewKey(reviewKey: String,
                              codeReview: (ProjectKey, Int, Boolean) -> T,
                              mergeRequest: (ProjectKey, Int, Boolean) -> T): T? {
    val r = REVIEW_MENTION_RE.matchEntire(reviewKey)
    if (r == null) return null
    // The outer groups are skipped with "_"; unmatched alternative groups destructure to empty
    // strings, which the branches below test for.
    val (_, legacyType, legacyProjectKey, legacyNumber, _, modernProjectKey, modernType, modernNumber) = r.destructured
    // The legacy alternative is tried first; IGNORE_CASE means "Mr" or "cR" also match, so the
    // type is compared case-insensitively. The Boolean passed on is true for the legacy form.
    return if (legacyType.equals("mr", ignoreCase = true) && legacyProjectKey.isNotEmpty() && legacyNumber.isNotEmpty()) {
        // Keys are uppercased, so "abc-mr-12" and "ABC-MR-12" give the same ProjectKey.
        mergeRequest(ProjectKey(legacyProjectKey.uppercase()), legacyNumber.toInt(), true)
    } else if (legacyType.equals("cr", ignoreCase = true) && legacyProjectKey.isNotEmpty() && legacyNumber.isNotEmpty()) {
        codeReview(ProjectKey(legacyProjectKey.uppercase()), legacyNumber.toInt(), true)
    } else if (modernType.equals("MR", ignoreCase = true) && modernProjectKey.isNotEmpty() && modernNumber.isNotEmpty()) {
        mergeRequest(ProjectKey(modernProjectKey.uppercase()), modernNumber.toInt(), false)
    } else if (modernType.equals("CR", ignoreCase = true) && modernProjectKey.isNotEmpty() && modernNumber.isNotEmpty()) {
        codeReview(ProjectKey(modernProjectKey.uppercase()), modernNumber.toInt(), false)
    } else null
}

inline fun <T> parseIssueId(issueId: String, body: (ProjectKey, Int, Boolean) -> T): T? =
    ISSUE_MENTION_RE.matchEntire(issueId)?.let { parseIssueIdMatchResult(it, body) }

/**
 * Tries a match at every word boundary but the last; matchAt anchors there, so a key is taken only
 * where a word starts.
 */
inline fun <T> parseIssueIds(text: String, body: (ProjectKey, Int, Boolean) -> T): List<T> {
    var modernEnd = 0
    return text.wordBoundaryIndexes().dropLast(1)
        .mapNotNull { i -> if (i < modernEnd) null else ISSUE_MENTION_RE.matchAt(text, i)?.also { if (it.groups[4] != null) modernEnd = it.range.last + 1 } }
        .mapNotNull { parseIssueIdMatchResult(it, body) }
}

inline fun <T> parseIssueIdMatchResult(matchResult: MatchResult, body: (ProjectKey, Int, Boolean) -> T): T? {
    val (_, legacyProjectKey, legacyIssueNumber, _, modernProjectKey, modernIssueNumber) = matchResult.destructured
    // The legacy alternative is listed first in ISSUE_MENTION_RE, so for "ABC-12" its groups are
    // set and the modern ones stay empty.
    return when {
        legacyProjectKey.isNotEmpty() && legacyIssueNumber.isNotEmpty() -> legacyIssueNumber.toIntOrNull()?.let { body(ProjectKey(legacyProjectKey.uppercase()), it, true) }
        modernProjectKey.isNotEmpty() && modernIssueNumber.isNotEmpty() -> modernIssueNumber.toIntOrNull()?.let { body(ProjectKey(modernProjectKey.uppercase()), it, false) }
        else -> null
    }
}

fun parseDeployTargetId(deployTargetId: String): Pair<ProjectKey, Int>? {
    val r = DEPLOY_TARGET_RE.matchEntire(deployTargetId)
    if (r == null) return null
    val (prjType, mrNumber) = r.destructured
    // Unlike the review and issue parsers, the key is not uppercased here.
    return ProjectKey(prjType) to mrNumber.toInt()
}

fun ExtArena<*>.projectExtensionArenaId(projectId: String) =
    arenaIdForExtRecord(this, parent.id(projectId))
