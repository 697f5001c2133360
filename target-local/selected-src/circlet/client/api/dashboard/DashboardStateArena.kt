package circlet.client.api.dashboard

import circlet.platform.api.Arena

object DashboardStateArena : Arena<DashboardStateRecord> {
    override val prefix: String = "dashboard-state"
}
