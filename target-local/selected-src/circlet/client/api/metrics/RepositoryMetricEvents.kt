package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object RepositoryMetricEvents : MetricsEventGroup(
    "repositories",
    "Git repositories",
    MetricsEventGroup.Type.COUNTER,
    1
) {
    object ActivateAttachRepositoryDialog : MetricsEvent(
        RepositoryMetricEvents,
        "activate-attach-repository-dialog",
        "Activate attach repository dialog"
    ) {
        /**
         * Records whether the attach dialog was opened while the feature was locked.
         */
        val isLocked = boolean("is-locked", "Whether this feature is locked")
    }
}
