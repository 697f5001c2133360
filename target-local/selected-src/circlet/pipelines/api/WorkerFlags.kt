package circlet.pipelines.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

object WorkerFlags : ApiFlags("am_workers") {
    object VersionCacheClear : ApiFlag(1, WorkerFlags, SpaceOnPremiseVersions.v2023_2)
    object ReasonForVersionLocking : ApiFlag(2, WorkerFlags, SpaceOnPremiseVersions.v2023_2)
    object ManagedResourcesAvailabilityApi : ApiFlag(3, WorkerFlags, SpaceOnPremiseVersions.v2023_2)
}
