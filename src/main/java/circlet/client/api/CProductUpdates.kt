/*
 * Holds the running product version, a list of product releases and whether update checks are
 * enabled, as one API-serializable value.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class CProductUpdates(
    val currentVersion: CProductVersion,
    val updates: List<CProductRelease>,
    val updatesCheckEnabled: Boolean
)
