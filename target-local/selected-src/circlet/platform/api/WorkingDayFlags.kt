package circlet.platform.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

/**
 * Server features of working days: [Locations], where (remote or not) a member works on each weekday.
 */
object WorkingDayFlags : ApiFlags("working-days") {
    object Locations : ApiFlag(1, WorkingDayFlags, SpaceOnPremiseVersions.v2023_2)
}
