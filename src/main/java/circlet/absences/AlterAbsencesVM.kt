/*
 * Backs a form that adds or edits one absence for a user. A null record means add mode; otherwise
 * the record's fields seed the editable properties. The caller must run load() before the form is
 * usable: it fetches the absence reasons, picks one, sets availability, and then either marks the
 * model ready or fires an error. Listeners set up at construction keep the two dates in order, and
 * picking a reason later overwrites availability with that reason's default. save() and delete()
 * call the absence API, catch exceptions, and report the outcome as an AlterAbsenceResult.
 */
package circlet.absences

import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.AbsenceReasonsArena
import circlet.client.api.AbsenceRecord
import circlet.client.api.impl.absence
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.today
import circlet.platform.client.KCircletClient
import circlet.platform.client.records
import circlet.teams.slashSeparatedCompressedPath
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogging
import runtime.RpcException
import runtime.message
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.Source
import runtime.reactive.mutableProperty

class AlterAbsencesVM(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val userId: String,
    private val record: AbsenceRecord?
) : Lifetimed {
    companion object : KLogging()

    /**
     * Fixed at construction from whether a record was passed; nothing changes it afterwards.
     */
    val mode = if (record != null) AlterAbsenceMode.EDIT else AlterAbsenceMode.ADD

    private val reasonsImpl = mutableProperty<List<AbsenceReasonRecord>>(emptyList())
    val reasons: Property<List<AbsenceReasonRecord>> = reasonsImpl

    private val readyImpl = mutableProperty(false)
    val ready: Property<Boolean> = readyImpl

    private val onErrorImpl = Signal.create<AlterAbsenceError>()
    val onError: Source<AlterAbsenceError> = onErrorImpl

    /**
     * Since date
     */
    val sinceDate = mutableProperty(record?.since ?: today)

    /**
     * Till date
     */
    val tillDate = mutableProperty(record?.till ?: today)

    /**
     * Absence description
     */
    val description = mutableProperty(record?.description ?: "")

    /**
     * Availability flag
     */
    val available = mutableProperty(record?.available ?: false)

    /**
     * Stays null until load() picks a reason; save() refuses to proceed while it is null.
     */
    private val selectedReasonImpl = mutableProperty<AbsenceReasonRecord?>(null)
    val selectedReason: Property<AbsenceReasonRecord?> = selectedReasonImpl

    /**
     * Available locations
     */
    val locations = LocationsListVm(
        lifetime,
        client,
        record?.location?.resolve()
    )

    /**
     * Each listener moves only the other end of the range. Setting since after till pulls till up
     * to since; till's listener then sees them equal and changes nothing, so the two never bounce.
     */
    init {
        // keep the date range consistent
        sinceDate.changes.forEach(lifetime) { since: KotlinXDate ->
            if (tillDate.value < since) tillDate.value = since
        }
        tillDate.changes.forEach(lifetime) { till: KotlinXDate ->
            if (sinceDate.value > till) sinceDate.value = till
        }
    }

    suspend fun load() {
        val arenaId = AbsenceReasonsArena.prefix
        val arena = client.arena.lookupArena(arenaId, true, "AlterAbsencesVM")
        // Waits until the arena holds all its records, so the reason list built below is complete.
        arena.ensureFullyLoaded()
        val reasons = arena
            .records<AbsenceReasonRecord>(false)
            .sortedBy { it.name }
            .toList()

        // Keeps the record's reason if it is among those loaded, else falls back to the first by
        // name. With no reasons at all, selected is null.
        val selected = reasons.find { it.id == record?.reason?.id } ?: reasons.firstOrNull()
        // Precedence is the record's stored flag, then the chosen reason's default, then false.
        // For example, adding with a first reason whose default is true yields true.
        available.value = record?.available ?: selected?.defaultAvailability ?: false
        selectedReasonImpl.value = selected
        reasonsImpl.value = reasons

        // Subscribed only after the initial selection is set, so an edited record keeps its stored
        // flag. Any later reason change replaces whatever availability the user had set.
        selectedReasonImpl.changes.forEach(lifetime) { reason: AbsenceReasonRecord? ->
            if (reason != null) available.value = reason.defaultAvailability
        }
        // When no reasons exist, ready stays false and the error signal fires instead.
        if (reasons.any()) {
            readyImpl.value = true
        } else {
            onErrorImpl.fire(NoAbsenceReasonsError)
        }
    }

    fun selectReason(id: String) {
        val reasons = reasonsImpl.value
        // An unknown id selects the first reason rather than clearing the selection.
        val selected = reasons.find { it.id == id } ?: reasons.firstOrNull()
        selectedReasonImpl.value = selected
    }

    /**
     * Save absence: creates a new one if [record] is null, otherwise updates [record].
     */
    suspend fun save(): AlterAbsenceResult {
        val reason = selectedReason.value
        val location = locations.selectedLocation.value
        // These locals shadow the properties, so the API calls below send the values read here.
        val available = available.value
        val description = description.value

        logger.info {
            "add absence: reason=${reason?.name}. " +
                    "available=$available. " +
                    "startDate=${sinceDate.value}. endDate=${tillDate.value}. description=$description. " +
                    "location=${location?.slashSeparatedCompressedPath()}"
        }

        // This check runs after logging, so rejected attempts are logged too.
        if (reason == null) {
            return AlterAbsenceResult(false, "Please select absence reason")
        }

        val updated = record

        // Edit passes the location wrapped in KOption.value even when it is null, while create
        // sends KOption.None for a missing location.
        return if (updated != null) {
            try {
                client.api.absence().updateAbsence(
                    updated.id,
                    userId,
                    reason.id,
                    description,
                    KOption.value(location?.id),
                    sinceDate.value,
                    tillDate.value,
                    available,
                    reason.icon,
                    null
                )

                return AlterAbsenceResult(
                    true,
                    "Absence updated",
                    updated.id
                )
            } catch (e: Exception) {
                // Uses the exception's own message when it has one. The result keeps the record id
                // even on failure.
                val error = e.message ?: "Failed to update absence. Please try later"
                logger.error(e)
                AlterAbsenceResult(false, error, updated.id)
            }
        } else {
            try {
                val id = client.api.absence().createAbsence(
                    userId,
                    reason.id,
                    description,
                    if (location != null) KOption.value(location.id) else KOption.None,
                    sinceDate.value,
                    tillDate.value,
                    available,
                    reason.icon.orEmpty(),
                    null
                )

                return AlterAbsenceResult(
                    true,
                    "Absence added",
                    id.id
                )
            } catch (e: Exception) {
                // For an RpcException, the text comes from its failure object rather than from the
                // exception's message.
                val message =
                    if (e is RpcException) e.failure.message() else e.message ?: "Failed to add absence. Please try later"
                logger.error(e)
                return AlterAbsenceResult(false, message, null)
            }
        }
    }

    suspend fun delete(): AlterAbsenceResult {
        // In add mode there is no record, so this fails without calling the API.
        val absence = record ?: return AlterAbsenceResult(false, "Can't find absence")
        return try {
            client.api.absence().deleteAbsence(absence.id, true)

            AlterAbsenceResult(
                true,
                "Absence deleted",
                absence.id
            )
        } catch (e: Exception) {
            val error = e.message ?: "Failed to delete absence. Please try later"
            logger.error(e)
            AlterAbsenceResult(false, error, absence.id)
        }
    }
}
