package circlet.pipelines.api

import circlet.pipelines.common.api.ComputePoolKey
import circlet.platform.api.serialization.ApiSerializable

/**
 * A compute pool named by its id or by its key; [fieldName] names which.
 */
@ApiSerializable
sealed class ComputePoolIdentifier {
    abstract val fieldName: String

    data class Id(
        val id: String
    ) : ComputePoolIdentifier() {
        override val fieldName: String get() = "id"
    }

    data class Key(
        val value: String
    ) : ComputePoolIdentifier() {
        override val fieldName: String get() = "key"
        val key: ComputePoolKey get() = ComputePoolKey(value)
    }
}
