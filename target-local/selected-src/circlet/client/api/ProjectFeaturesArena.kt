package circlet.client.api

import circlet.platform.api.Arena

object ProjectFeaturesArena : Arena<ProjectFeaturesRecord> {
    override val prefix: String = "project-features"
}
