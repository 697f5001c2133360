package circlet.absences

import circlet.client.api.AbsenceRecord
import circlet.client.api.AbsencesArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.absence
import circlet.platform.api.Ref
import circlet.platform.api.isAfter
import circlet.platform.api.isBefore
import circlet.platform.api.isSame
import circlet.platform.api.today
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.filter
import runtime.reactive.mutableProperty

class ProfileAbsenceHistoryVM(
    override val lifetime: Lifetime,
    client: KCircletClient,
    private val profileRef: Ref<TD_MemberProfile>
) : Lifetimed {

    private val absencesImpl: MutableProperty<List<AbsenceRecord>> = mutableProperty(emptyList())
    val absences: Property<List<AbsenceRecord>> = absencesImpl

    private val absenceReasonsImpl: MutableProperty<List<String>> = mutableProperty(emptyList())
    val absenceReasons: Property<List<String>> = absenceReasonsImpl

    val ready = mutableProperty(false)

    init {
        // Initial load and subscription run on the UI dispatcher; ready turns true only after the
        // first list is published and live updates are subscribed.
        launch(Ui) {
            val list = client.api.absence().memberAbsences(profileRef.id)
            setValue(list.map { it.resolve() })

            val absArena = client.arena.lookupArena(AbsencesArena.prefix)
            absArena.updates
                .filter { it.id.startsWith(AbsenceRecord.elementPrefix) }
                .forEach(lifetime) {
                    // Updates whose element is not an AbsenceRecord are skipped.
                    val ar = it as? AbsenceRecord
                    if (ar != null) {
                        // The arena carries every member's absences; only this profile's records
                        // apply.
                        if (isCurrent(ar)) {
                            updateRecords(ar)
                        }
                    }
                }
            ready.value = true
        }
    }

    // Upcoming and ongoing absences first (earliest end first), then past ones (latest end first)
    private fun setValue(newValue: Iterable<AbsenceRecord>) {
        // An absence ending today counts as upcoming, so ends of today, next week and yesterday
        // order as today, next week, yesterday.
        val future = newValue.filter { it.till.isAfter(today) || it.till.isSame(today) }.sortedWith(compareBy { it.till })
        val past = newValue.filter { it.till.isBefore(today) }.sortedWith(compareByDescending { it.till })
        absencesImpl.value = future + past

        // Reason names keep first-seen order with duplicates and reasonless records dropped.
        val names = newValue.mapNotNull { it.reason?.resolve()?.name }.distinct()
        absenceReasonsImpl.value = names
    }

    private fun updateRecords(absence: AbsenceRecord) {
        val oldValue = ArrayList(absencesImpl.value)
        var updateProcessed = false
        val newValue = ArrayList<AbsenceRecord>()

        // A record with a matching id is replaced in place, or dropped when archived.
        for (oldRecord in oldValue) {
            if (oldRecord.id != absence.id) {
                newValue += oldRecord
            }
            else {
                updateProcessed = true
                if (!absence.archived)
                    newValue += absence
            }
        }

        // add at end
        if (!updateProcessed && !absence.archived)
            // Position is irrelevant because setValue re-sorts the whole list.
            newValue += absence

        setValue(newValue)
    }

    private fun isCurrent(absence: AbsenceRecord) =
        absence.member.id == profileRef.id
}
