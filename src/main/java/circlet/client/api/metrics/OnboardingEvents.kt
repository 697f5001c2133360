/*
 * Declares a counter metrics group for onboarding, with one event that records an onboarding step
 * and whether it was completed.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object OnboardingEvents : MetricsEventGroup(
    "onboarding",
    "Events related to onboarding",
    MetricsEventGroup.Type.COUNTER,
    3
) {
    object OnboardingStepCompleted : MetricsEvent(
        OnboardingEvents,
        "onboarding-step-completed",
        "Onboarding step completed"
    ) {
        /**
         * The allowed values of stepName are the names of the OnboardingSteps constants, read
         * through values() when this object loads, so renaming or adding a step changes the set.
         */
        val stepName = string("stepName", "Step name", enumeration(*OnboardingSteps.values().map { it.name }.toTypedArray()))
        val completed = boolean("completed", "Whether the step was completed")
    }
}
