package circlet.code.api

import circlet.client.api.SettingsDescriptor

/**
 * The signed-in user's code review settings: whether accepting changes is sticky (kept over later commits) by default.
 */
object CodeReviewProfileSettings : SettingsDescriptor("code_review") {
    val ACCEPT_FOREVER = booleanField("accept_forever", false)
}
