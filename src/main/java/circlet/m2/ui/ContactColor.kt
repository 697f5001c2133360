package circlet.m2.ui

/**
 * The background color of a contact's icon.
 */
enum class ContactColor { Grey, Blue, Green, Orange, Pink, Purple, Yellow }

/** The contact color of the same name. */
fun circlet.client.api.PrivateFeedColor.toContactColor(): ContactColor = ContactColor.valueOf(name)
