package circlet.customFields.vm

import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldArena
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.flatMapLoading
import runtime.reactive.lastLoadedValueOrDefault
import runtime.reactive.load
import runtime.reactive.property
import runtime.reactive.property.map

/**
 * Keeps the last loaded list while a reload is in progress and starts as an empty list.
 */
fun Lifetimed.customFieldsProp(client: KCircletClient, extendedType: ExtendedType, scopeSupplier: suspend () -> ExtendedTypeScope?): Property<List<CustomField>> =
    lastLoadedValueOrDefault(customFieldsLoadingProp(client, extendedType, scopeSupplier), emptyList())

fun Lifetimed.customFieldsLoadingProp(client: KCircletClient, extendedType: ExtendedType, scopeSupplier: suspend () -> ExtendedTypeScope?): Property<LoadingValue<List<CustomField>>> =
    flatMapLoading(load {
        // With no scope there is nothing to look up, so the result is a constant empty list.
        val scope = scopeSupplier() ?: return@load property(emptyList<CustomField>())
        // The arena is fully loaded before its records are read, so the live list starts with
        // every record.
        val arena = client.arena.lookupArena(CustomFieldArena.arenaId(extendedType, scope), true).apply { ensureFullyLoaded() }
        // Only CustomField records are kept; any other record type in the arena is dropped.
        arena.recordsLive<CustomField>(lifetime, true).map { records -> records.filterIsInstance<CustomField>() }
    }) { _, it -> it }
