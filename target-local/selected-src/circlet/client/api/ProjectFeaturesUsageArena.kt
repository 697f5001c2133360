package circlet.client.api

import circlet.platform.api.Arena

object ProjectFeaturesUsageArena : Arena<ProjectFeaturesUsageRecord> {
    override val prefix: String = "project-features-usage"
}
