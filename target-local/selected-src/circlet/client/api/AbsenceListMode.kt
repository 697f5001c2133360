package circlet.client.api

/**
 * Which absences a list shows: all of them, or only the approved or the ones waiting for approval.
 */
enum class AbsenceListMode { All, Approved, Unapproved }
