package circlet.subscriptions

/** A subscription's application status in its permission context, and whether it must ask for more rights. */
data class SubscriptionContextWithStatus(val contextWithStatus: ContextWithStatus, val needRequestMoreRights: Boolean)
