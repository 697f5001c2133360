/*
 * One side of a diff at a revision: Empty has an optional path, while NonEmpty requires one.
 */
package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class DiffSide {
    abstract val revision: String

    data class Empty(override val revision: String, val path: String? = null) : DiffSide()
    data class NonEmpty(override val revision: String, val path: String) : DiffSide()
}
