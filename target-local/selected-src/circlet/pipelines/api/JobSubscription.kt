package circlet.pipelines.api

import circlet.client.api.PR_Project
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Record whose arenaId is fixed to JobSubscriptionArena.prefix, so every instance belongs to that
 * arena.
 */
@ApiSerializable
public data class JobSubscription(
    override val id: String,
    val jobId : String,
    val project : Ref<PR_Project>,
    val state : JobSubscriptionState,
    override val archived: Boolean,
    override val temporaryId: String? = null
) : ARecord {
    override val arenaId: String = JobSubscriptionArena.prefix
}
