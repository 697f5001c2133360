package circlet.client.api.dashboard

import circlet.platform.api.Arena

object DashboardPreferencesArena : Arena<DashboardPreferencesRecord> {
    override val prefix: String = "dashboard-preferences"
}
