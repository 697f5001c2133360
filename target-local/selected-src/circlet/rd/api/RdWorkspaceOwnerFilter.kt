package circlet.rd.api

import circlet.common.permissions.ManageDevEnvironmentsInProject
import circlet.common.permissions.ProjectRight
import circlet.common.permissions.ViewDevEnvironmentsInProject

/**
 * A filter is offered only when the caller holds every right in neededPermissions; an empty set
 * needs none.
 */
enum class RdWorkspaceOwnerFilter(val displayName: String, val code: String, val neededPermissions: Set<ProjectRight> = emptySet()) {
    OwnedByMe("Owned by me", "me"),
    Unattended("Unattended", "unattended",  setOf(ManageDevEnvironmentsInProject)),
    Shared("Shared with me", "shared"),
    All("All available", "any",  setOf(ViewDevEnvironmentsInProject));


    /**
     * The default maps to null so it can be left out when the filter is stored or sent.
     */
    fun nullIfDefault(): RdWorkspaceOwnerFilter? {
        return if (this == Default) null else this
    }

    companion object {
        val Default: RdWorkspaceOwnerFilter = OwnedByMe

        /**
         * Codes match case-insensitively, so "ME" gives OwnedByMe; null or an unknown code gives
         * null.
         */
        fun fromString(value: String?): RdWorkspaceOwnerFilter? {
            if (value == null) {
                return null
            }

            return values().firstOrNull { filter ->
                filter.code.equals(value, ignoreCase = true)
            }
        }

        /**
         * Rights are compared by code string. Unattended is dropped when unattendedAvailable is
         * false, even if the rights allow it.
         */
        fun available(rights: Set<String>, unattendedAvailable: Boolean) : List<RdWorkspaceOwnerFilter> {
            return values()
                .filter { v -> v != Unattended || unattendedAvailable }
                .filter { filter ->
                    rights.containsAll(filter.neededPermissions.map { it.uniqueCode })
                }
        }
    }
}
