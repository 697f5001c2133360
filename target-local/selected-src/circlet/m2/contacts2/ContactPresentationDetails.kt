package circlet.m2.contacts2

/**
 * An item of a contact's presentation line: a text, an icon, the members.
 */
interface ContactPresentationDetails
