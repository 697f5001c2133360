package circlet.pipelines.api

/**
 * Holds the subscription type together with two independent boolean filters, containsMyCommit and
 * runByMe.
 */
data class JobSubscriptionState(
    val type : JobSubscriptionType,
    val containsMyCommit : Boolean,
    val runByMe : Boolean
)
