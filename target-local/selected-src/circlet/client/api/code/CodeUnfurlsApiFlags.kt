package circlet.client.api.code

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

object CodeUnfurlsApiFlags : ApiFlags("CodeUnfurls") {
    object CodeDiffSnippets : ApiFlag(1, CodeUnfurlsApiFlags, SpaceOnPremiseVersions.v2023_2)
}
