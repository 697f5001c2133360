package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class FileContentDiff {
    abstract val type: GitFileType
}
