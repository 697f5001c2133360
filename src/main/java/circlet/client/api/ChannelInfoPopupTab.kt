/*
 * Each popup tab carries a lower-case key; for example, Members maps to "members".
 */
package circlet.client.api

/**
 * The tabs of a channel's info popup; [tabKey] names the tab in a contact's address.
 */
enum class ChannelInfoPopupTab(val tabKey: String) {
    Info("info"),
    Members("members"),
    Subscriptions("subscriptions"),
    Applications("applications")
}
