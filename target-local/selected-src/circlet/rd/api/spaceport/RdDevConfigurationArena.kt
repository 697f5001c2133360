package circlet.rd.api.spaceport

import circlet.platform.api.Arena

object RdDevConfigurationArena : Arena<RdDevConfiguration> {
    override val prefix: String = "RdDevConfigurations"
    override val single: Boolean = false
}
