package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/** An external check of a commit was reported or changed its state. */
@ApiSerializable
data class ExternalCheckChangedEvent(
    val check: ExternalCheckDTO
)
