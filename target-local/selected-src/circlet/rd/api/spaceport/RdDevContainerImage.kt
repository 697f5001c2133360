package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
sealed class RdDevContainerImage {
    object Default : RdDevContainerImage()

    data class FromRegistry(val image: String) : RdDevContainerImage()
}
