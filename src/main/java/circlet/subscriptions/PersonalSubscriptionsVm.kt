/*
 * Loads the member's personal subscription configuration from the subscriptions API and turns it
 * into one view model per subject, each holding one target view model per target of that subject.
 * Construction schedules refresh on the executor from the ui context. refresh fetches subjects,
 * targets, settings and private feeds, then replaces the subscriptions list. filteredSubscriptions
 * recomputes from that list and from the feature-flag properties of subjects and targets.
 */
package circlet.subscriptions

import circlet.client.api.TD_MemberProfile
import circlet.client.api.identifier
import circlet.client.api.impl.subscriptions
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.executor.XExecutor
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.ui

class PersonalSubscriptionsVm(
    lifetime: Lifetime,
    val me: TD_MemberProfile,
    val executor: XExecutor,
    val showAlert: (Throwable) -> Unit,
    val client: KCircletClient,
    val feedName: String,
    val featureFlags: FeatureFlagsVm
) : Lifetimed by lifetime {
    val ready: MutableProperty<Boolean> = mutableProperty(false)
    val subscriptions: MutableProperty<List<PersonalSubscriptionVm>> = mutableProperty(emptyList<PersonalSubscriptionVm>())

    // Subjects that are enabled by feature flags and have at least one enabled target with allowed events
    val filteredSubscriptions: Property<List<PersonalSubscriptionVm>> = derived {
        // Reading .live on subscriptions and on each nested property makes the value recompute
        // when any of them changes; for example, a subject whose only target has no flag-allowed
        // events is dropped.
        subscriptions.live
            .filter { it.ffEnabled.live }
            .filter { subjectVm ->
                subjectVm.targetVms.any { it.ffEnabled.live && it.allEventsAllowedByFeatureFlags.live.any() }
            }
    }
    val collapsed: MutableProperty<Boolean> = mutableProperty(true)
    /**
     * sl hands out one lifetime per refresh call, and every subject and target view model built in
     * that call receives it.
     */
    val sl = SequentialLifetimes(lifetime)
    init {
        // The launch is tied to this view model's lifetime, while the loading itself goes through
        // executor.execute.
        launch(lifetime, ui) {
            executor.execute { refresh() }
        }
    }
    suspend fun refresh() {
        // lt is taken before any API call, so all view models from this refresh share it.
        val lt = sl.next()

        val allSubjects = SubjectsRegistry(client.api.subscriptions().allSubscriptionSubjects())
        val allEventTypes = client.api.subscriptions().allPersonalSubscriptionTargets()

        val memberProfile = me.identifier
        val personalSettings = client.api.subscriptions().personalSubscriptionSettings(memberProfile, feedName)
        val allFeeds = client.api.subscriptions().privateFeeds(me.identifier)
        val feedsMap = allFeeds.associateBy { it.name }
        // A set makes each event's membership check in the target loop a hash lookup.
        val allEnabledCodes = personalSettings.enabledCodes.toSet()
        val personalToggleSettings = personalSettings.subjectSettings.associateBy { it.subjectCode }

        // Targets are grouped by subjectCode, and mapNotNull drops any group whose code is missing
        // from the registry; targets with codes A, A, B and only A registered give one subject
        // view model with two targets.
        val subscriptionVms = allEventTypes
            .groupBy { it.subjectCode }
            .mapNotNull { (subjectCode, personalSubscriptionTargets) ->
                val subjectDescription = allSubjects.subjects[subjectCode]

                if (subjectDescription != null) {
                    // The settings must hold an entry for every registered subject that has
                    // targets; a missing one throws and ends refresh before subscriptions is
                    // assigned.
                    val subjectSettings = personalToggleSettings[subjectCode]!!
                    val enabled = mutableProperty(subjectSettings.enabled)
                    val hidden = mutableProperty(false)
                    // The private feeds must likewise include one named feedName.
                    val privateFeed = feedsMap[feedName]!!

                    val targetVms = personalSubscriptionTargets.map { types ->
                        val events = types.events
                        // Only events whose code is enabled start in sourceProperty, while the
                        // full events list is passed alongside.
                        val enabledEvents = events.filter {
                            it.eventCode in allEnabledCodes
                        }
                        val sourceProperty = mutableProperty(enabledEvents)
                        PersonalSubscriptionTargetVm(
                            lt,
                            featureFlags,
                            me,
                            executor,
                            showAlert,
                            client,
                            feedsMap[feedName]!!,
                            types.targetCode,
                            types.description,
                            types.featureFlag,
                            events,
                            sourceProperty
                        )
                    }

                    PersonalSubscriptionVm(
                        lt,
                        me,
                        featureFlags,
                        executor,
                        showAlert,
                        client,
                        subjectDescription,
                        privateFeed,
                        enabled,
                        hidden,
                        targetVms
                    )
                } else {
                    null
                }
            }
            .sortedBy { it.subject.name }

        subscriptions.value = subscriptionVms
    }
}
