package circlet.client.api.dashboard

import circlet.platform.api.serialization.ApiSerializable

/** A widget's place in a dashboard row (Dashboards.updateDashboard sends the rows), shown or hidden. */
@ApiSerializable
data class DashboardItemData(val widgetId: String, val hidden: Boolean)
