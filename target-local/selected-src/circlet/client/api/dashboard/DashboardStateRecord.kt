package circlet.client.api.dashboard

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DashboardStateRecord(
    override val id: String,
    val collapsedWidgets: List<String>,
    override val arenaId: String
) : ARecord
