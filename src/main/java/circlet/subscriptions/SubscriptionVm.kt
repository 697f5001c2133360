/*
 * Backs the editing of one event subscription, keeping its name, enabled flag, subject, event
 * types and filters in mutable properties and writing them through parent.host. When the subject
 * changes, the event types and filters are rebuilt from that subject's defaults, including those
 * inherited from parent subjects. A non-null subscriptionId marks an existing subscription:
 * enabled toggles are then sent at once, and update, delete and rights requests act on it. For app
 * subscriptions, contextWithStatus loads the app's permission context and whether more rights must
 * be requested, and reload reruns that load.
 */
package circlet.subscriptions

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.EventSubjectInfoDTO
import circlet.client.api.RightDTO
import circlet.client.api.SubscriptionFilter
import circlet.client.api.SubscriptionRequestedAuthorizations
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.common.permissions.RightStatus
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.RpcException
import runtime.executor.bindExecutor
import runtime.reactive.MutableProperty
import runtime.reactive.RepeatableLoadingProperty
import runtime.reactive.forEachFailure
import runtime.reactive.load
import runtime.reactive.mutableProperty
import runtime.reactive.repeatableLoadingProperty
import runtime.reactive.view
import runtime.validation.validationError
import libraries.klogging.KLoggers

private val log = KLoggers.logger("SubscriptionVm")

class SubscriptionVm(
    override val lifetime: Lifetime,

    val parent: SubscriptionsVm,
    val application: Ref<ES_App>?,
    val requestedAuthorizations: SubscriptionRequestedAuthorizations?,

    val subscriptionId: String?,

    val name: MutableProperty<String>,
    val enabled: MutableProperty<Boolean>,
    val subjectInfo: MutableProperty<EventSubjectInfoDTO?>,
    val eventTypes: MutableProperty<List<EventTypeVm>>,
    val filters: MutableProperty<List<SubscriptionFilterVm>>,

    val subjectsRegistry: SubjectsRegistry,
    val editors: SubscriptionEditors,
    val featureFlags: FeatureFlagsVm
) : Lifetimed {

    // Yields null when there is no application, no requested authorizations or no permission
    // context; an RpcException is logged and also yields null.
    val contextWithStatus: RepeatableLoadingProperty<SubscriptionContextWithStatus?> = repeatableLoadingProperty {
        try {
            val app = application ?: return@repeatableLoadingProperty null
            val authorizations = requestedAuthorizations ?: return@repeatableLoadingProperty null
            val permissionContext = authorizations.permissionContext ?: return@repeatableLoadingProperty null
            @Suppress("UNCHECKED_CAST")
            val appMetadata =
                app
                    .toExtensionRef(ES_AppMetadata::class)
                    .resolveOrFetch() as ES_AppMetadata
            val allNeededRights = authorizations.rightCodes
            val contextWithStatus = parent.client.createContextWithStatus(
                app.resolve(),
                appMetadata,
                permissionContext,
                allNeededRights
            )
            // True when any requested right code is not yet given in the loaded context.
            val needRequestMoreRights = needRequestMoreRights(contextWithStatus.allRights, allNeededRights)
            SubscriptionContextWithStatus(contextWithStatus, needRequestMoreRights)
        } catch (e: RpcException) {
            log.error(e)
            null
        }
    }

    // A right counts as given when its status is anything but NONE. Example: needed [A, B], with A
    // not NONE and B NONE, gives true because B is missing; an empty needed list always gives
    // false.
    private fun needRequestMoreRights(allRights: List<RightDTO>, allNeededRights: List<String>): Boolean {
        val allGiven = allRights
            .filter { it.status != RightStatus.NONE }
            .map { it.rightCode }
            .toSet()
        return allNeededRights.any { it !in allGiven }
    }

    init {
        if (subscriptionId != null) {
            // Only for saved subscriptions: each change of enabled is sent to the host on
            // parent.executor, and failures go to parent.failure while lifetime lasts.
            enabled.changes.load {
                parent.host.updateSubscription(subscriptionId, enabled = this)
            }
                .bindExecutor(parent.executor)
                .forEachFailure(lifetime) {
                    parent.failure(it)
                }
        }

        // Filter editors are created under lt, the lifetime that view supplies for this subject
        // value, rather than the view model's own lifetime.
        subjectInfo.changes
            .view(lifetime) { lt, subjectDto ->
                if (subjectDto == null) {
                    eventTypes.value = emptyList()
                    filters.value = emptyList()
                } else {
                    println("Subject = ${subjectDto.code}")

                    // Every event type of the new subject starts disabled.
                    eventTypes.value = subjectDto.events.map { e ->
                            EventTypeVm(
                                featureFlags,
                                e,
                                mutableProperty(false)
                            )
                        }
                    // Includes the defaults of all parent subjects, ancestors first.
                    val defaultFilters = filters(subjectDto.code)
                    println("defaultFilters = ${defaultFilters.size}")
                    filters.value = defaultFilters.map { f ->
                        editors.editorForFilter(lt, f)
                    }
                }

            }
    }

    // Reads parent.subjectsRegistry, not this instance's registry; subjects without a feature flag
    // are always kept, the rest only while their flag is enabled.
    fun getAllSubjectsAllowedByFeatureFlag(): List<EventSubjectInfoDTO> {
        return parent.subjectsRegistry.value.allSubjects.filter {
            val featureFlag = it.featureFlag
            featureFlag == null || featureFlags.isEnabled(featureFlag).value
        }
    }

    // Recurses up parentCode. Example: subject C with parent P gives P's defaults followed by C's,
    // with nulls dropped; an unknown code is logged and contributes nothing.
    private fun filters(code: String): List<SubscriptionFilter> {
        val subject = subjectsRegistry.subjects[code]
        if (subject == null) {
            log.error("Subject with code $code not found in registry")
            return emptyList()
        }
        val parentFilters = subject.parentCode?.let { parentCode -> filters(parentCode) } ?: emptyList()
        return parentFilters + subject.defaultFilters.filterNotNull()
    }

    // Throws a validation error before any host call if no subject is chosen; only the codes of
    // enabled event types are sent, and enabled itself is sent only on update.
    suspend fun save() {
        if (subscriptionId == null) {
            parent.host.addSubscription(
                name.value,
                subjectInfo.value?.code ?: subjectNotSpecifiedError(),
                CustomGenericSubscriptionIn(
                    subjectInfo.value?.code ?: subjectNotSpecifiedError(),
                    filters.value.map { fvm -> fvm.subscription },
                    eventTypes.value.filter { e -> e.enabled.value }.map { e -> e.eventTypeInfo.code }
                )
            )
        } else {
            parent.host.updateSubscription(
                subscriptionId,
                name.value,
                enabled.value,
                subjectInfo.value?.code ?: subjectNotSpecifiedError(),
                CustomGenericSubscriptionIn(
                    subjectInfo.value?.code ?: subjectNotSpecifiedError(),
                    filters.value.map { fvm -> fvm.subscription },
                    eventTypes.value.filter { e -> e.enabled.value }.map { e -> e.eventTypeInfo.code }
                )
            )
        }
    }

    // Returning Nothing lets this throw on the right side of an elvis.
    private fun subjectNotSpecifiedError(): Nothing {
        validationError("Source not specified", "source")
    }

    // An unsaved subscription has nothing to delete, so this is a no-op.
    suspend fun delete() {
        if (subscriptionId != null) {
            parent.host.deleteSubscription(subscriptionId)
        }
    }

    // Copies current values into fresh properties so edits to the copy leave this instance
    // unchanged; the copy keeps the same subscriptionId, so its init also pushes enabled changes
    // and its save updates the same subscription.
    fun clone(lifetime: Lifetime) : SubscriptionVm {
        return SubscriptionVm(
            lifetime,
            parent,
            application,
            requestedAuthorizations,
            subscriptionId,
            mutableProperty(name.value),
            mutableProperty(enabled.value),
            mutableProperty(subjectInfo.value),
            mutableProperty(eventTypes.value.map { clone(it) }),
            mutableProperty(filters.value.map { vm -> vm.cloneInitialState(lifetime) }),
            subjectsRegistry,
            editors,
            featureFlags
        )
    }

    // Gives the copy its own enabled property holding the same value.
    private fun clone(eventType: EventTypeVm) = EventTypeVm(
        eventType.featureFlags,
        eventType.eventTypeInfo,
        mutableProperty(eventType.enabled.value)
    )

    // No-op for a subscription not yet saved.
    suspend fun requestMissingRights() {
        if (subscriptionId != null) {
            parent.host.requestMissingRights(subscriptionId)
        }
    }

    // Reruns the contextWithStatus loader, for example after rights have been requested.
    fun reload() {
        contextWithStatus.repeat()
    }
}
