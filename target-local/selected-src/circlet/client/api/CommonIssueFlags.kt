package circlet.client.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

/**
 * Each flag number must stay unique within this set.
 */
object CommonIssueFlags : ApiFlags("CommonIssue") {
    object ExternalId : ApiFlag(1, CommonIssueFlags, SpaceOnPremiseVersions.obsolete_v2023_1)
    object ExternalIssues : ApiFlag(2, CommonIssueFlags, SpaceOnPremiseVersions.v2023_2)
}
