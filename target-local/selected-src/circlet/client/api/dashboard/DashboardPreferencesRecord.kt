package circlet.client.api.dashboard

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's dashboard layout: the widgets shown, in order, and the ones hidden.
 */
@ApiSerializable
data class DashboardPreferencesRecord(
    override val id: String,
    val widgets: List<String>,
    val hiddenWidgets: List<String>,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord
