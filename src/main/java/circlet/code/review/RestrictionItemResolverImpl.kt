package circlet.code.review

import circlet.client.api.PR_Project
import circlet.code.api.MergeRequestQualityGateSettings
import libraries.coroutines.extra.Lifetime

/**
 * The protection of a repository's branch in a project, as its quality gate settings state it.
 */
class RestrictionItemResolverImpl(
    val lifetime: Lifetime,
    val project: PR_Project,
    val repository: String,
    val qualityGateSettings: MergeRequestQualityGateSettings
) : RestrictionItemResolver
