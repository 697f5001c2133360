/*
 * Holds a user's global notification settings for a view. It exposes them as shared mutable
 * properties, derived flags, and actions that send each change to the server settings API. The
 * properties come from a GlobalNotificationsSettings object through viewModelAsync, which waits
 * for the current workspace's profile before building the model. Most actions write the new value
 * into the property first so the view updates at once, then call setNotificationSettings, and
 * restore the earlier value if the call throws for any reason other than cancellation.
 */
package circlet.settings

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_ProfileEmail
import circlet.client.api.impl.settings
import circlet.platform.api.KOption
import circlet.platform.api.kOption
import circlet.vm.ClientVMBase
import circlet.vm.VMAction1
import circlet.vm.async
import circlet.workspaces.Workspace
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.derived

class GlobalNotificationSettingsVM(
    workspace: Workspace,
    vmContext: VMCtx,
    val mobilePushNotificationsEnabled: MutableProperty<Boolean>,
    val notificationEmail: MutableProperty<TD_ProfileEmail>,
    val emailNotificationsOptedIn: MutableProperty<Boolean>,
    val desktopInactivityTimeout: MutableProperty<Int>,
    val profileVerifiedEmails: List<TD_ProfileEmail>
) : ClientVMBase(vmContext, workspace) {

    /**
     * True only when the user has opted in and the profile has at least one verified email; for
     * example, opting in with an empty verified list still gives false.
     */
    val emailNotificationsPossible: Property<Boolean> = derived {
        emailNotificationsOptedIn.live && profileVerifiedEmails.isNotEmpty()
    }
    /**
     * Builds on emailNotificationsPossible and adds the condition that a notification email is
     * set, recomputing whenever either of them changes.
     */
    val emailNotificationsEnabled: Property<Boolean> = derived {
        emailNotificationsPossible.live && notificationEmail.live != null
    }

    // Each setting is applied locally first and rolled back if the request fails.
    val enableMobilePushNotifications: VMAction1<Boolean, Unit> = action1 { enable: Boolean ->
        val current = mobilePushNotificationsEnabled.value
        mobilePushNotificationsEnabled.value = enable
        try {
            val s = workspace.client.api.settings()
            s.setNotificationSettings(ProfileIdentifier.Me, pushNotificationEnabled = enable)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Restores the value saved before the local write, then rethrows so the caller still
            // sees the failure.
            mobilePushNotificationsEnabled.value = current
            throw e
        }
    }

    /**
     * Unlike the other actions, this one has no local property, so nothing is written before the
     * call or restored after a failure.
     */
    val enableMentionEmailNotifications: VMAction1<Boolean, Unit> = action1 { enable: Boolean ->
        val s = workspace.client.api.settings()
        s.setEmailNotificationsForMentions(enable)
    }

    val setNotificationEmail: VMAction1<TD_ProfileEmail, Unit> = action1 { email: TD_ProfileEmail ->
        val current = notificationEmail.value
        notificationEmail.value = email
        try {
            val s = workspace.client.api.settings()
            // The server receives only the email's id, wrapped in kOption, not the whole email
            // object.
            s.setNotificationSettings(ProfileIdentifier.Me, notificationEmail = kOption(email.id))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            notificationEmail.value = current
            throw e
        }
    }

    val optInEmailNotifications: VMAction1<Boolean, Unit> = action1 { value: Boolean ->
        val current = emailNotificationsOptedIn.value
        emailNotificationsOptedIn.value = value
        try {
            val s = workspace.client.api.settings()
            s.setNotificationSettings(ProfileIdentifier.Me, emailNotificationsEnabled = value)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            emailNotificationsOptedIn.value = current
            throw e
        }
    }

    val setDesktopInactivityTimeout: VMAction1<Int, Unit> = action1 { timeout: Int ->
        val current = desktopInactivityTimeout.value
        desktopInactivityTimeout.value = timeout
        try {
            val s = workspace.client.api.settings()
            // The timeout is sent wrapped in kOption, like the notification email above.
            s.setNotificationSettings(ProfileIdentifier.Me, desktopInactivityTimeout = kOption(timeout))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            desktopInactivityTimeout.value = current
            throw e
        }
    }

    /**
     * Choices offered for the desktop inactivity timeout; KOption.none() is a separate choice with
     * no value, distinct from value(0).
     */
    val timeouts: List<KOption<Int>> = listOf(
        KOption.none(),
        KOption.value(0),
        KOption.value(1),
        KOption.value(5),
        KOption.value(10),
        KOption.value(30)
    )

    companion object {
        fun viewModelAsync(vmContext: VMCtx, globalSettings: GlobalNotificationsSettings): Deferred<GlobalNotificationSettingsVM> =
            with(vmContext) {
                async {
                    // Each requireNotNull fails the deferred with IllegalArgumentException when
                    // its value is null: here when no workspace is selected, and on the next line
                    // when the profile resolves to null.
                    val workspace = requireNotNull(globalSettings.workspacesVM.workspace.value)
                    // Suspends until the profile loads, because its verified emails are fixed into
                    // the model at construction and are not refreshed afterwards.
                    val profile = requireNotNull(workspace.myProfile.await())

                    GlobalNotificationSettingsVM(
                        workspace,
                        vmContext,
                        globalSettings.mobilePushNotificationsEnabled,
                        globalSettings.notificationEmail,
                        globalSettings.emailNotificationsOptedIn,
                        globalSettings.desktopInactivityTimeout,
                        profile.verifiedEmails
                    )
                }
            }
    }
}
