package circlet.settings

import circlet.client.api.TD_ProfileEmail
import circlet.workspaces.WorkspaceManager
import runtime.reactive.MutableProperty

/**
 * The member's global notification settings as the host keeps them, with the host's sign-in ([workspacesVM]); the
 * settings page (GlobalNotificationSettingsVM) edits them.
 */
class GlobalNotificationsSettings(
    val workspacesVM: WorkspaceManager,
    val mobilePushNotificationsEnabled: MutableProperty<Boolean>,
    val notificationEmail: MutableProperty<TD_ProfileEmail>,
    val emailNotificationsOptedIn: MutableProperty<Boolean>,
    val desktopInactivityTimeout: MutableProperty<Int>
)
