package circlet.settings

import circlet.client.api.ChatSettings
import circlet.client.api.ProfileIdentifier
import circlet.client.api.Settings

/**
 * Turns the signed-in member's emails about mentions on or off (their profile setting [ChatSettings.mentionEmails]).
 */
suspend fun Settings.setEmailNotificationsForMentions(enabled: Boolean) =
    updateProfileSetting(ProfileIdentifier.Me, ChatSettings.mentionEmails.selector, ChatSettings.mentionEmails.packValue(enabled))
