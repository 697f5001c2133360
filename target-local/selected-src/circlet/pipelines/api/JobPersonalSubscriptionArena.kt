package circlet.pipelines.api

import circlet.platform.api.Arena

object JobPersonalSubscriptionArena : Arena<JobPersonalSubscription> {
    override val prefix: String = "jobPersonalSubscription"
}
