package circlet.client.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

object WebNotificationsServiceFlags : ApiFlags("WebNotificationsServiceFlags") {
    /**
     * Flag number 1 within this flag set, tied to the on-premise release version it belongs to.
     */
    object DtoForEvent : ApiFlag(1, WebNotificationsServiceFlags, SpaceOnPremiseVersions.v2023_2)
}
