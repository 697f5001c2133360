package circlet.rd.api

import platform.db.annotations.OrderedEnum

/**
 * orderNumber is stored and ordered by, so existing numbers must never be reused or renumbered.
 * Declaration order does not follow it; for example Active is 1 but is declared after Activating,
 * which is 3. The next free number is 13.
 */
enum class RdWorkspaceState(
    override val orderNumber: Int,
    val presentationName: String,
    val running: Boolean = true,
    val acceptConnections: Boolean = running,
    val canBeHibernated: Boolean = false
) : OrderedEnum {
    /**
     * acceptConnections defaults to running. Only Hibernated overrides it, so it is not running
     * but still accepts connections.
     */
    Initializing(0, presentationName = "Initializing"),
    Activating(3, presentationName = "Reactivating"),
    Active(1, presentationName = "Active", canBeHibernated = true),
    Unhealthy(2, presentationName = "Unhealthy", canBeHibernated = true),
    Hibernating(4, presentationName = "Entering hibernation"),
    Hibernated(5, presentationName = "In hibernation", running = false, acceptConnections = true),
    Deleting(6, presentationName = "Pending deletion", running = false),
    Deleted(7, presentationName = "Deleted", running = false),
    Restarting(11, presentationName = "Restarting"),
    Failed(8, presentationName = "Failed", running = false),
    FailedToStart(12, presentationName = "Failed to start", running = false),
    Created(9, presentationName = "Created"),
    @Deprecated("Now workspace is explicitly transitioned to hibernating state")
    Inactive(10, presentationName = "Inactive", canBeHibernated = true);

    companion object {
        /**
         * These sets are built from the flags. RUNNING therefore includes Hibernated, and STOPPED
         * covers Deleting, Deleted, Failed and FailedToStart.
         */
        val notAcceptingConnections: Set<RdWorkspaceState> = values().filter { !it.acceptConnections }.toSet()
        val acceptingConnections: Set<RdWorkspaceState> = values().filter { it.acceptConnections }.toSet()
        val allowingIdeUpdate: Set<RdWorkspaceState> = setOf(Active, Unhealthy, Hibernated, FailedToStart, Failed)
    }
}
