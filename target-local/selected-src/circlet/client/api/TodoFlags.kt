package circlet.client.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

public object TodoFlags : ApiFlags("TodoFlags") {
    public object DueTime : ApiFlag(1, TodoFlags, SpaceOnPremiseVersions.obsolete_v2023_1)

    public object DueTimeNotification : ApiFlag(2, TodoFlags, SpaceOnPremiseVersions.v2023_2)
}
