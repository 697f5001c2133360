package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

/** A release's version as the product names it, e.g. "2023.2.1" (CProductRelease, CProductUpdates). */
@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class CProductVersion(val version: String)
