package circlet.absences

/**
 * Whether [AlterAbsencesVM] adds a new absence or edits an existing one.
 */
enum class AlterAbsenceMode { ADD, EDIT }
