package circlet.m2.contacts2

/**
 * The avatar part of a contact's row ([ContactPresentation.avatar]).
 */
interface ContactAvatarPresentation
