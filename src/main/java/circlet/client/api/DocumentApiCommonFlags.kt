package circlet.client.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

/**
 * The API flag group named "DocumentApiCommonFlags", apart from Documents.Flags' "documents"
 * group. Each flag carries a number and the on-premise version where it becomes available.
 */
object DocumentApiCommonFlags : ApiFlags("DocumentApiCommonFlags") {
    /**
     * Flag number 1 gates granular permissions starting from v2023_2.
     */
    object GranularPermissions : ApiFlag(1, DocumentApiCommonFlags, since = SpaceOnPremiseVersions.v2023_2)
}
