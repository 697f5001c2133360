package circlet.absences

/**
 * An error [AlterAbsencesVM] signals instead of becoming ready.
 */
sealed interface AlterAbsenceError

/**
 * The organization has no absence reasons, so no absence can be saved.
 */
object NoAbsenceReasonsError : AlterAbsenceError
