package circlet.platform.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

/**
 * Flags are grouped under the "unfurls" name; each flag's number must stay unique within this
 * group.
 */
object UnfurlApiFlags : ApiFlags("unfurls") {
    object UnfurlViewTypes : ApiFlag(1, UnfurlApiFlags, SpaceOnPremiseVersions.v2023_2)

    /**
     * Number 2 follows UnfurlViewTypes; reusing or renumbering a flag would change which clients
     * see it.
     */
    object OnlyForCustomLinks : ApiFlag(2, UnfurlApiFlags, SpaceOnPremiseVersions.v2023_2)
}
