package circlet.profile

import circlet.client.api.TD_MemberProfile
import circlet.client.api.active
import circlet.client.api.getIdentifier
import circlet.client.api.impl.jsonify_TD_WorkingDays
import circlet.client.api.impl.parse_TD_WorkingDays
import circlet.client.api.impl.workingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging

import runtime.batch.batchAll
import runtime.json.asArray
import runtime.json.elements
import runtime.json.jsonArrayNode
import runtime.json.jsonObjectNode
import runtime.persistence.Persistence
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.ui

class WorkingTimeVm(private val lifetime: Lifetime, private val client: KCircletClient, private val profile: TD_MemberProfile, private val persistence: Persistence) {
    companion object : KLogging()

    private val stateImpl = mutableProperty(SyncableState.NONE)
    public val state : Property<SyncableState> = stateImpl

    private val workingDaysImpl = mutableProperty<List<TD_WorkingDays>>(emptyList())
    public val workingDays : Property<List<TD_WorkingDays>> = workingDaysImpl

    init {
        lifetime.launch(ui) {
            // The cached list is shown first and the state set to RESTORED, so the UI has data
            // before the network load finishes.
            val restoredItems = restore()
            if (logger.isDebugEnabled) logger.debug("Restored ${restoredItems.size}")
            workingDaysImpl.value = restoredItems
            stateImpl.value = SyncableState.RESTORED

            val days = workingDays(client.api)
            val items = days.workingDays(profile.getIdentifier(), batchAll)
            // Only active entries are kept, newest start date first. This same list is persisted,
            // so the next restore shows it in the same order.
            val newItems = items.data
                .filter { it.active() }
                .sortedByDescending { it.startDate }
            if (logger.isDebugEnabled) logger.debug("Loaded ${newItems.size}")
            workingDaysImpl.value = newItems

            // State becomes DONE only after the write returns, so DONE means the cache matches
            // what is displayed.
            persist(newItems)
            stateImpl.value = SyncableState.DONE
        }
    }

    private val persistenceKey = "cacheRecord"

    private suspend fun persist(value: List<TD_WorkingDays>) {
        persistence.putJson(persistenceKey, jsonArrayNode {
            value.map {
                push(jsonObjectNode {
                    jsonify_TD_WorkingDays(it, this, ExtendableSerializationRegistry.global)
                })
            }
        })
    }

    private suspend fun restore() : List<TD_WorkingDays> {
        // With no stored record, this yields an empty list and the state still becomes RESTORED.
        val element = persistence.getJson(persistenceKey) ?: return emptyList()
        val ctx = CallContextImpl(ExtendableSerializationRegistry.global, client.arena)
        return element.asArray().elements().map {
            parse_TD_WorkingDays(it, ctx)
        }
    }
}
