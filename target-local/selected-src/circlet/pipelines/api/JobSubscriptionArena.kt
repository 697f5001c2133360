package circlet.pipelines.api

import circlet.platform.api.Arena

object JobSubscriptionArena : Arena<JobSubscription> {
    override val prefix: String = "jobSubscription"
}
