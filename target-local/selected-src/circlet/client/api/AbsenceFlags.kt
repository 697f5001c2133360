package circlet.client.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

/**
 * Flags of the Absence API: Categories gates absence reasons' categories.
 */
object AbsenceFlags : ApiFlags("absence") {
    object Categories : ApiFlag(1, AbsenceFlags, SpaceOnPremiseVersions.v2023_2)
}
