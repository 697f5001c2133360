/*
 * Loads the chat notification scheme from the server and turns each notification group into a view
 * model whose values come from the user's profile settings. Whether the scheme is requested
 * depends on an API version flag, and the scheme is re-derived whenever the loaded DTO, any
 * profile setting it reads or the conference feature flag changes. Both loading properties are
 * created lazily on first read and bound to this cache's lifetime. A nullable shortcut exposes the
 * groups without the loading state.
 */
package circlet.settings

import circlet.client.api.BooleanSettingDTO
import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatGroupNotificationDefaultsSetting
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.ChatNotificationSchemeDTO
import circlet.client.api.M2
import circlet.client.api.impl.chatNotificationsRead
import circlet.client.api.SettingField
import circlet.common.permissions.AppFeatureFlag
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

import runtime.markAsLazy
import runtime.reactive.derived
import runtime.reactive.getOrNull
import runtime.reactive.Property
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.load
import runtime.reactive.loadingProperty

class ChatNotificationSchemeCache(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val profileSettingsVM: ProfileSettingsVM,
    private val apiVersionsVm: ApiVersionsVm,
    private val featureFlagsVm: FeatureFlagsVm
) : Lifetimed {
    /**
     * Gates the request: while this API flag is off, no scheme is fetched.
     */
    private val apiFlagEnabled = apiVersionsVm.flagProperty(M2.Flags.ChatGroupNotifications)

    /**
     * Reading .live inside derived makes this property follow changes to the API flag.
     */
    private val featureEnabled = derived {
        apiFlagEnabled.live
    }

    /**
     * By lazy, nothing is requested until scheme is first read.
     */
    private val schemeDTO: LifetimedLoadingProperty<ChatNotificationSchemeDTO?> by lazy {
        markAsLazy {
            // When the feature is off this yields null without calling the server, so scheme later
            // becomes Loaded(null).
            load(featureEnabled) { _, _ ->
                if (!featureEnabled.value) return@load null

                client.api.chatNotificationsRead().getScheme()
            }
        }
    }

    /**
     * True only when the enabled feature flag names include the CONFERENCE flag's name.
     */
    private val spaceCallsEnabled = derived {
        featureFlagsVm.enabledFeatureFlags.live.contains(AppFeatureFlag.CONFERENCE.name)
    }

    val scheme: LoadingProperty<List<ChatNotificationSchemeVM>?> by lazy {
        markAsLazy {
            derived<LoadingValue<List<ChatNotificationSchemeVM>?>> {
                // Held in a local so the when branches below can smart-cast it.
                val schemeDTOX = schemeDTO.live
                // Failure and Loading pass through unchanged; a Loaded null DTO or null group list
                // gives Loaded(null).
                when (schemeDTOX) {
                    is LoadingValue.Failure -> LoadingValue.Failure(schemeDTOX.error)
                    is LoadingValue.Loading -> LoadingValue.Loading
                    is LoadingValue.Loaded -> LoadingValue.Loaded(schemeDTOX.value?.notificationGroupSchemes?.map { group ->
                        val notificationSetting = SettingField(
                            group.notificationLevelSetting,
                            ChatGroupNotificationDefaultsSetting(ChatGroupNotificationDefaults(ChatNotificationLevel.UnreadIndicator, null, null)),
                            ::ChatGroupNotificationDefaultsSetting
                        )

                        // Optional setting: when the group has none, this and its live value below
                        // are null.
                        val notifyAboutAllThreadsSetting = group.notifyAboutThreadsSetting?.let { s ->
                            SettingField(
                                s,
                                BooleanSettingDTO(false),
                                ::BooleanSettingDTO
                            )
                        }

                        // Same rule as the thread setting: no email setting means null field and
                        // null emailsEnabled.
                        val emailSetting = group.enableEmailNotificationSetting?.let { s ->
                            SettingField(
                                s,
                                BooleanSettingDTO(false),
                                ::BooleanSettingDTO
                            )
                        }

                        // Reading profile properties live ties scheme to the user's settings, so
                        // any change rebuilds every group view model.
                        val notificationDefaults = profileSettingsVM.getProperty(notificationSetting).live
                        val emailsEnabled = emailSetting?.let { profileSettingsVM.getProperty(it).live }
                        val notifyAboutThreads = notifyAboutAllThreadsSetting?.let { profileSettingsVM.getProperty(it).live }

                        // In hidden, && binds tighter than ||, so a "SpaceCalls" group is hidden
                        // while the flag is off even when group.hidden is null; a null
                        // supportsPerContactEmailSettings becomes false.
                        ChatNotificationSchemeVM(
                            group.groupId,
                            group.groupName,
                            notificationDefaults,
                            emailsEnabled,
                            group.supportsSubscribeToAllThreads,
                            group.supportsPerContactEmailSettings ?: false,
                            notificationSetting,
                            emailSetting,
                            notifyAboutAllThreadsSetting,
                            notifyAboutThreads,
                            group.matchingChannelTypes,
                            group.alwaysSubscribedChannelTypes,
                            // the calls group stays hidden while the conference feature flag is off
                            group.hidden == true || group.groupId == "SpaceCalls" && !spaceCallsEnabled.live
                        )
                    })
                }
            }.loadingProperty(lifetime)
        }
    }

    /**
     * The groups once loaded: null while they load, when they failed, or when the server does not grant the groups' API flag.
     */
    val apiVersionConditionalScheme: Property<List<ChatNotificationSchemeVM>?> by lazy {
        // The first read creates scheme, and through it schemeDTO, which starts the load.
        derived { scheme.live.getOrNull() }
    }

    /**
     * Pairs each current value with the SettingField it was read from; the email and thread pairs
     * are both null when the group lacks that setting.
     */
    class ChatNotificationSchemeVM(
        val groupId: String,
        val groupName: String,
        val notificationDefaults: ChatGroupNotificationDefaults,
        val emailsEnabled: Boolean?,
        val supportsSubscribeToAllThreads: Boolean,
        val supportsPerContactEmailSettings: Boolean,
        val notificationDefaultsSetting: SettingField<ChatGroupNotificationDefaults>,
        val enableEmailNotificationSetting: SettingField<Boolean>?,
        val notifyAboutThreadsSetting: SettingField<Boolean>?,
        val notifyAboutThreads: Boolean?,
        val matchingChannelTypes: List<String>,
        val alwaysSubscribedChannelTypes: List<String>,
        val hidden: Boolean
    )
}
