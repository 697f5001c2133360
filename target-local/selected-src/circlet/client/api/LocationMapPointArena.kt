package circlet.client.api

import circlet.platform.api.Arena

object LocationMapPointArena : Arena<TD_LocationMapPoint> {
    override val prefix: String = "location-map-point"
}
