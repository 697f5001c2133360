package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SideBySideDiffFragment(
    val leftStartLine: Int,
    val leftLineCount: Int,
    val rightStartLine: Int,
    val rightLineCount: Int,
    val type: SideBySideDiffFragmentType
)
