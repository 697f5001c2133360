package circlet.rd.api

enum class RdWorkspaceStateFilter(val displayName: String, val allowedStates: Set<RdWorkspaceState>) {
    /**
     * The HIBERNATED and FAILED sets overlap with RUNNING and STOPPED, so a state can match more
     * than one filter.
     */
    ALL("All", RdWorkspaceState.values().toSet()),
    RUNNING("Running", RdWorkspaceState.acceptingConnections),
    HIBERNATED("Hibernated", setOf(RdWorkspaceState.Hibernated, RdWorkspaceState.Hibernating)),
    STOPPED("Stopped", RdWorkspaceState.notAcceptingConnections),
    FAILED("Failed", setOf(RdWorkspaceState.Failed, RdWorkspaceState.FailedToStart));

    companion object {
        /**
         * Every state except Deleted and Deleting. New states are included automatically.
         */
        val DefaultValues: List<RdWorkspaceState> =
            RdWorkspaceState.values().filter { it != RdWorkspaceState.Deleted && it != RdWorkspaceState.Deleting }

        /**
         * Matches on displayName, ignoring case, not on the enum name. A null or unknown value
         * gives null rather than ALL.
         */
        fun fromString(value: String?): RdWorkspaceStateFilter? {
            if (value == null) {
                return null
            }
            return RdWorkspaceStateFilter.values().firstOrNull { it.displayName.equals(value, ignoreCase = true) }
        }
    }
}
