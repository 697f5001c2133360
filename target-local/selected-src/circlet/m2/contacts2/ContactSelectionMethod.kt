package circlet.m2.contacts2

/**
 * How the user picked the contact that opens.
 */
enum class ContactSelectionMethod { OTHER }
