/*
 * Loads the subject catalog and filter editors once, retrying until both succeed, and then sets
 * ready. The subscriptions cell waits on ready before fetching the host's subscriptions and
 * wrapping each one in a SubscriptionVm, sorted by name. Each wrapper gets the current registry,
 * the current editors and event checkboxes built from the stored event codes. Save and delete
 * first hand the work to the SubscriptionVm and then re-run the cell, so the list is fetched
 * again.
 */
package circlet.subscriptions

import circlet.client.api.impl.subscriptions
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.async.backoff
import runtime.executor.XExecutor
import runtime.reactive.SignalImpl
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty
import runtime.reactive.repeatableCell
import runtime.ui

class SubscriptionsVm(lifetime: Lifetime,
                      val executor: XExecutor,
                      val failure: (Throwable) -> Unit,
                      val host: SubscriptionsVmHost,
                      val getEditorVms: suspend () -> Collection<SubscriptionFilterVmProvider>,
                      val featureFlagsVm: FeatureFlagsVm
) : Lifetimed by lifetime {

    val client: KCircletClient
        get() = host.client

    val feedUpdated = SignalImpl<Unit>()

    val subjectsRegistry = mutableProperty(SubjectsRegistry(emptyList()))
    val ready = mutableProperty(false)

    val editors = mutableProperty(SubscriptionEditors(host.client, host.apiVersionsVm, emptyList()))

    fun blankSubscription(lt: LifetimeSource): SubscriptionVm {
        // A new subscription has no application, authentication, id or subject, an empty name, and
        // is enabled. It captures the registry and editors held at call time, so a call before
        // ready gives it the empty ones.
        return SubscriptionVm(lt, this, null, null, null, mutableProperty(""), mutableProperty(true), mutableProperty(null), mutableProperty(emptyList()), mutableProperty(emptyList()), subjectsRegistry.value, editors.value, featureFlagsVm)
    }

    val subscriptions = repeatableCell(emptyList<SubscriptionVm>()) {

        // Without this wait, subject lookups and filter editors would come from the empty registry
        // and editors set at construction.
        ready.awaitTrue(lifetime)

        val subscriptions = host.getSubscriptions()

        subscriptions.map { s ->
            val subjectInfo = subjectsRegistry.value.info(s.subscription.subjectCode)
            SubscriptionVm(lifetime, this@SubscriptionsVm, s.application, s.requestedAuthentication, s.id, mutableProperty(s.name), mutableProperty(s.enabled), mutableProperty(subjectInfo),
                mutableProperty(subjectInfo.events.map {
                    // An event starts checked only when its code appears in the stored
                    // subscription's eventTypeCodes.
                    EventTypeVm(featureFlagsVm, it, mutableProperty(s.subscription.eventTypeCodes.contains(it.code)))
                }),
                mutableProperty(s.subscription.filters.map {
                    // Each stored filter is mapped to an editor under this view model's lifetime.
                    editors.value.editorForFilter(lifetime, it)
                }),
                subjectsRegistry.value, editors.value, featureFlagsVm)
        }.sortedBy { it.name.value }
    }

    init {
        launch(lifetime, ui) {
            // loads the subject catalog and filter editors, retrying until it succeeds
            backoff {
                val eventSubjects = host.client.api.subscriptions().allSubscriptionSubjects()
                // The registry is published before the editors are fetched, so a retry can replace
                // a registry that was already set.
                subjectsRegistry.value = SubjectsRegistry(eventSubjects)
                val subscriptionEditors = getEditorVms()
                editors.value = SubscriptionEditors(host.client, host.apiVersionsVm, subscriptionEditors)
            }
            // This is reached only after the backoff block completes, and it is what unblocks the
            // subscriptions cell.
            ready.value = true
        }
    }

    suspend fun saveSubscription(vm: SubscriptionVm) {
        vm.save()
        // Re-running the cell fetches the list again, so the saved name and sort order show.
        subscriptions.repeat()
    }

    suspend fun deleteSubscription(vm: SubscriptionVm) {
        vm.delete()
        // The list is fetched again so the deleted entry drops out.
        subscriptions.repeat()
    }

}
