package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** Names a dashboard of the current member (Dashboards.getDashboard/updateDashboard). */
@ApiSerializable
data class DashboardIdentifier(val name: String)
