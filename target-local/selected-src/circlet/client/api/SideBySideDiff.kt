package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SideBySideDiff(
    override val type: GitFileType,
    val left: FileContent?,
    val right: FileContent?,
    val fragments: List<SideBySideDiffFragment>
) : FileContentDiff()
