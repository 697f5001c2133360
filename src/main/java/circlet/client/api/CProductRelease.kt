/*
 * Describes one product release, giving its version, whether it is unstable, its release date and
 * a what's-new link, and is serializable for the API.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class CProductRelease(
    val version: CProductVersion,
    val unstable: Boolean,
    val releaseDate: KotlinXDate,
    val whatsNewLink: String
)
