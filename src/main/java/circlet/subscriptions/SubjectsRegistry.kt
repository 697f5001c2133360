/*
 * Indexes the event subjects by code for lookup.
 */
package circlet.subscriptions

import circlet.client.api.EventSubjectInfoDTO

/** The event subjects one can subscribe to, by code. */
class SubjectsRegistry(val allSubjects: List<EventSubjectInfoDTO>) {
    /**
     * If two subjects share a code, associateBy keeps the last one.
     */
    val subjects: Map<String, EventSubjectInfoDTO> = allSubjects.associateBy { it.code }

    /**
     * Throws IllegalStateException for an unknown code.
     */
    fun info(code: String): EventSubjectInfoDTO = subjects[code] ?: error("Subject with code $code not found in registry")
}
