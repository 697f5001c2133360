/*
 * Holds one personal subscription target of the current member in a private feed, tracking which
 * events may be offered and which are switched on. Derived properties recompute whenever a read
 * flag or enabledEvents changes. The init block sends each change of enabledEvents to the server
 * on the given executor and passes failures to showAlert.
 */
package circlet.subscriptions

import circlet.client.api.PrivateFeed
import circlet.client.api.TD_MemberProfile
import circlet.client.api.identifier
import circlet.client.api.impl.subscriptions
import circlet.client.api.subscriptions.PersonalSubscriptionEvent
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.executor.XExecutor
import runtime.executor.bindExecutor
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.forEachFailure
import runtime.reactive.load

class PersonalSubscriptionTargetVm(
     override val lifetime: Lifetime,
     public val featureFlags: FeatureFlagsVm,
     public val me: TD_MemberProfile,
     public val executor: XExecutor,
     public val showAlert: (Throwable) -> Unit,
     public val client: KCircletClient,
     public val feed: PrivateFeed,
     public val targetCode: String,
     public val description: String,
     public val featureFlag: String?,
     private val allEvents: List<PersonalSubscriptionEvent>,
     public val enabledEvents: MutableProperty<List<PersonalSubscriptionEvent>>
) : Lifetimed {

    public val ffEnabled: Property<Boolean> = derived {
        // A null featureFlag leaves the target ungated; reading live makes this recompute when the
        // flag flips.
        featureFlag == null || featureFlags.isEnabled(featureFlag).live
    }

    public val allEventsAllowedByFeatureFlags: Property<List<PersonalSubscriptionEvent>> = derived {
        // An event is dropped if its own flag is off, or if it is memberOnly and the member is
        // external; a null external or memberOnly counts as false.
        allEvents
            .filter { it.featureFlag.let { flag -> flag == null || featureFlags.isEnabled(flag).live } }
            .filter { !(me.external == true && it.memberOnly == true) }
    }

    public val enabledEventsAllowedByFeatureFlags: Property<List<PersonalSubscriptionEvent>> = derived {
        val allowed = allEventsAllowedByFeatureFlags.live
        // Keeps the order of enabledEvents but hides entries no longer allowed, such as an event
        // whose flag was turned off; enabledEvents itself is not changed.
        enabledEvents.live.filter { it in allowed }
    }

    init {
        // Push every change of the enabled events to the server
        enabledEvents
            .changes
            .load {
                // The whole unfiltered enabled list is sent as event codes, so events hidden by
                // flags are still included.
                client.api.subscriptions().updatePersonalSubscriptionTarget(
                    me.identifier,
                    targetCode,
                    feed.name,
                    map { it.eventCode }
                )
            }
            .bindExecutor(executor)
            .forEachFailure(lifetime) {
                // Each failed update is reported through showAlert.
                showAlert(it)
            }
    }
}
