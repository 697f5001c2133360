package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/** The signed-in principal's code review settings. */
@ApiSerializable
class PrincipalCodeReviewSettings
