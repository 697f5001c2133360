package circlet.pipelines.api

import circlet.client.api.PR_Project
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobPersonalSubscription(
    override val id: String,
    val jobId: String,
    val project: Ref<PR_Project>,
    val config: JobSubscriptionConfiguration,
    val enabled: Boolean,
    override val temporaryId: String? = null
) : ARecord {

    /**
     * Personal subscriptions can never be archived; this getter always returns false.
     */
    override val archived: Boolean
        get() = false

    /**
     * Every subscription is stored in the arena named by JobPersonalSubscriptionArena.prefix,
     * whatever the project.
     */
    override val arenaId: String = JobPersonalSubscriptionArena.prefix
}
