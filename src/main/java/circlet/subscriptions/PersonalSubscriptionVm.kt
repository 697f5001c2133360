/*
 * Models one event subject inside a personal feed subscription. It counts how many events of its
 * targets are selected out of how many are available, skipping targets turned off by feature
 * flags. It also ties the expanded state to the enabled toggle and sends each toggle change to the
 * server.
 */
package circlet.subscriptions

import circlet.client.api.EventSubjectInfoDTO
import circlet.client.api.PrivateFeed
import circlet.client.api.TD_MemberProfile
import circlet.client.api.identifier
import circlet.client.api.impl.subscriptions
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.executor.XExecutor
import runtime.executor.bindExecutor
import runtime.reactive.MutableProperty
import runtime.reactive.derived
import runtime.reactive.forEachFailure
import runtime.reactive.load
import runtime.reactive.mutableProperty

class PersonalSubscriptionVm(
    override val lifetime: Lifetime,
    val me: TD_MemberProfile,
    val featureFlags: FeatureFlagsVm,
    val executor: XExecutor,
    val showAlert: (Throwable) -> Unit,
    val client: KCircletClient,
    val subject: EventSubjectInfoDTO,
    val feed: PrivateFeed,
    val enabled: MutableProperty<Boolean>,
    val hidden: MutableProperty<Boolean>,
    val targetVms: List<PersonalSubscriptionTargetVm>
) : Lifetimed {

    val expanded = mutableProperty(false)

    /**
     * True when the subject has no feature flag; otherwise it follows that flag's live state.
     */
    val ffEnabled = derived {
        subject.featureFlag?.let { flag ->
            featureFlags.isEnabled(flag).live
        } ?: true
    }
    /**
     * Targets whose flag is off add 0. For example, two enabled targets with 3 and 2 allowed
     * events and one disabled target give 5.
     */
    val total = derived {
        targetVms.sumBy { target ->
            if (target.ffEnabled.live) {
                target.allEventsAllowedByFeatureFlags.live.size
            }
            else {
                0
            }
        }
    }
    /**
     * Counts enabled events only from flag-enabled targets that have at least one allowed event,
     * so a hidden target cannot raise the count above what total shows.
     */
    val selected = derived {
        targetVms
            .filter { it.ffEnabled.live }
            .filter { subVm ->
                subVm.allEventsAllowedByFeatureFlags.live.any()
            }
            .map { it.enabledEvents.live }
            .flatten()
            .size
    }
    val subscribedText = derived {
        eventsCountText(selected.live)
    }

    init {
        // Turning the subject on expands it and turning it off collapses it.
        enabled.changes.forEach(lifetime) {
            expanded.value = it
        }
        // Each change of enabled triggers a server update run on the given executor. Failures go
        // to showAlert until the lifetime ends.
        enabled.changes.load {
            client.api.subscriptions().updatePersonalSubscriptionSubject(me.identifier, subject.code, feed.name, this)
        }.bindExecutor(executor).forEachFailure(lifetime) { showAlert(it) }
    }
}
