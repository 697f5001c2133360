package circlet.client.api

import circlet.platform.api.Arena

object LocationEquipmentTypeArena : Arena<TD_LocationEquipmentTypeRecord> {
    override val prefix: String = "location-equipment-type"
}
