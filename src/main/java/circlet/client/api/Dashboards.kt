/*
 * Reads and writes one dashboard of the current member, named by a DashboardIdentifier; an update
 * sends the layout as a list of lists of item data.
 */
package circlet.client.api

import circlet.client.api.dashboard.DashboardItemData
import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.platform.api.Api
import circlet.platform.api.Ref

interface Dashboards : Api {
    suspend fun getDashboard(dashboard: DashboardIdentifier): Ref<DashboardPreferencesRecord>?

    suspend fun updateDashboard(dashboard: DashboardIdentifier, data: List<List<DashboardItemData>>)
}
