/*
 * Builds the settings screen for default chat notifications: one section per visible notification
 * group in the scheme, combined with the user's profile settings and a per-group count of contacts
 * that have custom notification settings. Sections are derived reactively and wait until the
 * counts finish loading. For each group, a contact set is created on first use and cached, so
 * local removals survive recomputation. User actions alter profile settings, emit metrics events
 * and refetch the group's contacts. Resetting a contact hides it at once and queues the server
 * reset in a debounced batch.
 */
package circlet.settings

import circlet.client.api.ChatCustomNotificationContact
import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.ChatSettings
import circlet.client.api.ContactInfoContext
import circlet.client.api.GoToChannelData
import circlet.client.api.M2
import circlet.client.api.SettingField
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.notificationSettings
import circlet.client.api.metrics.ChatsEvents
import circlet.gotoEverything.GotoItem
import circlet.m2.contacts.preview.RichStringItem
import circlet.m2.contacts.sources.asGotoItem
import circlet.platform.client.resolve
import circlet.platform.metrics.product.Metrics
import circlet.vm.ClientVMBase
import circlet.vm.async
import circlet.workspaces.ApiVersionsVm
import circlet.workspaces.Workspace
import circlet.workspaces.lazyVM
import kotlinx.coroutines.Deferred
import libraries.klogging.logger
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.RepeatableLoadingProperty
import runtime.reactive.SequentialLifetimes
import runtime.reactive.VMCtx
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.derived
import runtime.reactive.isLoading
import runtime.reactive.mutableProperty
import runtime.reactive.repeatableLoadingProperty
import runtime.reactive.unsafeGetOrNull

private val log = logger(ChatNotificationDefaultsVM::class)

@Suppress("MemberVisibilityCanBePrivate")
class ChatNotificationDefaultsVM private constructor(
    vmCtx: VMCtx,
    workspace: Workspace,
    metrics: Metrics,
    scheme: Property<List<ChatNotificationSchemeCache.ChatNotificationSchemeVM>?>,
    private val initialExpandedSection: Property<String?>
) : ClientVMBase(vmCtx, workspace, log) {

    companion object {
        /**
         * The constructor is private, so this is the only entry point. It reads the
         * version-conditional scheme property from the workspace's chat notification scheme inside
         * an async block on vmCtx.
         */
        fun viewModelAsync(
            vmCtx: VMCtx,
            workspace: Workspace,
            metrics: Metrics,
            initialExpandedSection: Property<String?>
        ): Deferred<ChatNotificationDefaultsVM> = vmCtx.async {
            val scheme = workspace.chatVm.notificationScheme.apiVersionConditionalScheme
            ChatNotificationDefaultsVM(vmCtx, workspace, metrics, scheme, initialExpandedSection)
        }
    }

    private val metrics = metrics

    // Immutable snapshot of one group for display. customNotificationContactCount is the locally
    // adjusted counter, not the size of the loaded contact list, so the two can differ.
    data class NotificationDefaultsSection(
        val group: ChatNotificationSchemeCache.ChatNotificationSchemeVM,
        val canResetToDefault: Boolean,
        val expanded: Boolean,
        val customNotificationContacts: LoadingValue<List<ChatCustomNotificationContactVM>>,
        val customNotificationContactCount: Int
    )

    // State kept for a single group: the contacts loaded from the server, the ids hidden locally
    // after a reset, and a counter that starts from the server count.
    internal inner class CustomNotificationContactSet(
        val groupId: String,
        private val defaults: Property<ChatGroupNotificationDefaults>,
        initialCustomNotificationContactCount: Int
    ) {

        /**
         * Ids stay in this set for the lifetime of the contact set. Nothing here clears them, so a
         * contact stays hidden even after reload() brings it back from the server.
         */
        internal val removedContacts = mutableProperty(emptySet<String>())
        /**
         * Only remove() changes this counter, and it only ever decreases it.
         */
        val customNotificationContactCount = mutableProperty(initialCustomNotificationContactCount)

        /**
         * Repeatable, so that reload() can run the same server request again.
         */
        internal val customNotificationsContacts: RepeatableLoadingProperty<List<ChatCustomNotificationContact>> by lazyVM {
            customNotificationsContactsLoader()
        }

        /**
         * Derived on the outer view model. It recomputes whenever removedContacts or the loaded
         * server list changes.
         */
        val contacts: LifetimedLoadingProperty<List<ChatCustomNotificationContactVM>> =
            this@ChatNotificationDefaultsVM.derivedLoading {
                contactsLoader()
            }

        /**
         * Finds the contact in the currently loaded list. Example: count 3, remove("a") gives
         * removed {a} and count 2. Calling remove("a") again returns the same record but leaves
         * the count at 2. If the list is not loaded yet or the id is absent, it returns null and
         * changes nothing.
         */
        fun remove(contactId: String): ChatContactRecord? {
            val associatedRecord = contacts.value
                .unsafeGetOrNull()
                ?.find { it.contact.id == contactId }

            val contactRecord = associatedRecord?.contact
            if (contactId !in removedContacts.value &&
                contactRecord != null
            ) {
                removedContacts.value += contactId
                // Stops the counter from going below zero when more contacts are removed than the
                // initial count reported.
                if (customNotificationContactCount.value > 0) {
                    customNotificationContactCount.value--
                }
            }
            return contactRecord
        }

        fun reload() {
            // Runs the server request again. Locally removed ids are still filtered out of the
            // result.
            customNotificationsContacts.repeat()
        }

        private fun customNotificationsContactsLoader(): RepeatableLoadingProperty<List<ChatCustomNotificationContact>> =
            repeatableLoadingProperty {
                client.api.notificationSettings().customNotificationContacts(groupId)
            }

        // The server's contacts of the group without those removed here, each with its name and go-to item.
        private fun XTrackableLifetimedLoading.contactsLoader(): List<ChatCustomNotificationContactVM> {
            // Reading through live subscribes the derivation, so a removal immediately recomputes
            // the list without a new request.
            val removed = removedContacts.live
            val refs = customNotificationsContacts.liveLoaded.map { it.contact }.filter { it.id !in removed }
            return load {
                // All refs are resolved or fetched in one batch first, so that the resolve() calls
                // below can read them from the arena.
                client.arena.resolveRefsOrFetch(refs)
                val context = ContactInfoContext(client.arena, workspace.meID)
                refs.map { ref ->
                    val contact = ref.resolve()
                    ChatCustomNotificationContactVM(
                        contact,
                        listOf(RichStringItem.Text(contact.details.name(context))),
                        GoToChannelData(ref, null).asGotoItem(0, context, workspace.userStatusBadgeCache, false, null, null)
                    )
                }
            }
        }
    }

    class ChatCustomNotificationContactVM(
        val contact: ChatContactRecord,
        val contactName: List<RichStringItem>,
        val item: GotoItem
    )

    // Keyed by groupId and filled lazily by sections. Entries are never removed, so a group hidden
    // later keeps its set.
    internal val customNotificationContacts: MutableMap<String, CustomNotificationContactSet> = LinkedHashMap()

    internal val expandedGroups = mutableProperty(emptyList<String>())

    init {
        /**
         * Each non-null value is added once. Earlier expanded groups are never collapsed by this.
         */
        initialExpandedSection.forEach(lifetime) { initialGroup ->
            if (initialGroup != null && initialGroup !in expandedGroups.value) {
                expandedGroups.value += initialGroup
            }
        }
    }

    // Collects (groupId, contactId) pairs from resetNotificationSettings and sends them in batches
    // after a 5000 debounce timeout. The request only goes out through the ChatGroupNotifications
    // API flag check.
    private val resetNotificationProcessor = BatchUIActionProcessor<Pair<String, String>>(
        lifetime,
        debounceTimeout = 5000,
        uiContext = nestedVmCtx()
    ) { resetNotificationProps ->
        apiVersionsVm.withApiFlag(M2.Flags.ChatGroupNotifications) {
            resetNotifications(resetNotificationProps)
        }
    }

    // Loaded once when the view model is created. sections returns an empty list while this is
    // still loading.
    private val customNotificationContactCounts =
        load {
            apiVersionsVm.ifApiFlagGranted(M2.Flags.ChatGroupNotifications) {
                countCustomNotificationContacts()
            }
        }

    // These getters read the workspace on every access instead of caching the result.
    private val profileSettingsVM: ProfileSettingsVM get() = workspace.profileSettings
    private val apiVersionsVm: ApiVersionsVm get() = workspace.apiVersionsVm
    private val schemeHolder: ChatNotificationSchemeCache get() = workspace.chatVm.notificationScheme
    private val scheme = scheme

    val sections = derived {
        // a contact set reads its group's count once, when made: none is made while the counts load
        if (customNotificationContactCounts.live.isLoading) return@derived emptyList()
        val schemeValue = scheme.live.orEmpty()
        val expanded = expandedGroups.live
        schemeValue
            .filterNot { chatGroup -> chatGroup.hidden }
            .map { chatGroup ->
                val settingValue = profileSettingsVM.getDefaults(chatGroup.notificationDefaultsSetting)

                // Contact sets are created once per group and reused on later recomputations, so
                // removals and count changes survive scheme updates. The initial count is read
                // only at creation; without counts (failed, or not granted) it starts at 0.
                val customNotificationContactSet = customNotificationContacts.getOrPut(chatGroup.groupId) {
                    CustomNotificationContactSet(
                        groupId = chatGroup.groupId,
                        defaults = profileSettingsVM.getProperty(chatGroup.notificationDefaultsSetting),
                        initialCustomNotificationContactCount = customNotificationContactCounts.value.unsafeGetOrNull()
                            ?.get(chatGroup.groupId)
                            ?: 0
                    )
                }
                NotificationDefaultsSection(
                    group = chatGroup,
                    canResetToDefault = settingValue != chatGroup.notificationDefaults ||
                            chatGroup.enableEmailNotificationSetting?.let { profileSettingsVM.getDefaults(it) } != chatGroup.emailsEnabled,
                    expanded = chatGroup.groupId in expanded,
                    customNotificationContacts = customNotificationContactSet.contacts.live,
                    customNotificationContactCount = customNotificationContactSet.customNotificationContactCount.live
                )
            }
    }

    // Adds the id if it is missing and removes it if present, so two calls restore the original
    // state.
    fun toggleSection(groupId: String) {
        if (expandedGroups.value.contains(groupId)) {
            expandedGroups.value -= groupId
        } else {
            expandedGroups.value += groupId
        }
    }

    // Throws for hidden or unknown groups, and also while the counts are loading, because sections
    // is empty during that time.
    private fun section(groupId: String): NotificationDefaultsSection {
        return sections.value.find { s -> s.group.groupId == groupId }
            ?: throw IllegalStateException("Section $groupId not found")
    }

    // Stores newValue with its restoreLevel overwritten. Example: AllMessages to Mute stores
    // restoreLevel AllMessages. Mute (restoreLevel X) to AllMessages keeps X.
    val updateNotificationDefaults = action2 { groupId: String, newValue: ChatGroupNotificationDefaults ->
        val section = section(groupId)

        val prev = section.group.notificationDefaults
        val prevLevel = prev.level
        // a muted level is never kept as `restoreLevel`, the last non-muted level is stored instead
        val restoreLevel = if (prevLevel != ChatNotificationLevel.Mute) {
            prevLevel
        } else {
            prev.restoreLevel
        }
        val updatedValue = newValue.copy(
            restoreLevel = restoreLevel,
        )
        profileSettingsVM.alterSetting(section.group.notificationDefaultsSetting, updatedValue)

        // Only the first matching branch fires, so a change to thread subscription hides a level
        // change in the same update.
        when {
            prev.subscribeToAllThreads != newValue.subscribeToAllThreads && section.group.supportsSubscribeToAllThreads ->
                metrics.event(ChatsEvents.DefaultSubscriptionToAllThreadsEnabled) {
                    it[notificationGroup] = section.group.groupId
                    it[enabled] = newValue.subscribeToAllThreads == true
                }
            // A change between two non-muted levels where neither is AllMessages emits no event.
            // Any change into or out of Mute emits the muted event instead.
            prevLevel != newValue.level -> when {
                prevLevel != ChatNotificationLevel.Mute && newValue.level != ChatNotificationLevel.Mute ->
                    if (prevLevel == ChatNotificationLevel.AllMessages || newValue.level == ChatNotificationLevel.AllMessages)
                        metrics.event(ChatsEvents.DefaultNotificationsEnabled) {
                            it[notificationGroup] = section.group.groupId
                            it[enabled] = newValue.level == ChatNotificationLevel.AllMessages
                        }
                else ->
                    metrics.event(ChatsEvents.DefaultNotificationsMuted) {
                        it[notificationGroup] = section.group.groupId
                        it[muted] = newValue.level == ChatNotificationLevel.Mute
                    }
            }
        }

        // Refetches this group's custom contacts after the setting has been altered.
        reload(groupId)
    }

    private fun reload(groupId: String) {
        customNotificationContacts[groupId]?.reload()
    }

    private val customNotificationContactReloadLifetimes = SequentialLifetimes(lifetime)

    // One row of the email settings list, built from a section's group.
    class EmailNotificationGroup(
        val setting: SettingField<Boolean>,
        val name: String,
        val groupId: String,
        val enabled: Boolean
    )

    val updateEmailSetting = action2 { groupId: String, value: Boolean ->

        if (groupId == "Mentions") {
            profileSettingsVM.alterSetting(ChatSettings.mentionEmails, value)
        } else {
            val section = section(groupId)
            val setting =
                section.group.enableEmailNotificationSetting ?: error("Enabling email notification is not supported")
            profileSettingsVM.alterSetting(setting, value)
            metrics.event(ChatsEvents.DefaultNotificationsEnabled) {
                it[notificationGroup] = section.group.groupId
                it[enabled] = value
            }
            reload(groupId)
        }
    }

    // Unlike the other updates, this one emits no metrics event and does not reload the group's
    // contacts.
    val updateNotifyAboutThreadsSetting = action2 { groupId: String, value: Boolean ->
        val section = section(groupId)
        val setting =
            section.group.notifyAboutThreadsSetting ?: error("Enabling notifications for all threads is not supported")
        profileSettingsVM.alterSetting(setting, value)
    }

    // Excludes "Mentions" and any group without an email setting. enabled comes from the scheme's
    // emailsEnabled, where null counts as false.
    val emailNotificationGroups = derived {

        sections.live.filter {
            it.group.enableEmailNotificationSetting != null &&
                    it.group.groupId != "Mentions"
        }.map {
            EmailNotificationGroup(
                it.group.enableEmailNotificationSetting!!,
                it.group.groupName,
                it.group.groupId,
                it.group.emailsEnabled == true
            )
        }
    }

    // Maps groupId to count. If the server lists a group twice, associate keeps the last count.
    private suspend fun countCustomNotificationContacts(): Map<String, Int> =
        client.api.notificationSettings().countCustomNotificationContacts().associate { it.groupId to it.count }

    private suspend fun resetNotifications(contacts: List<Pair<String, String>>) {
        // Sends one request per group. Example: [(g1,a),(g2,b),(g1,c)] becomes g1 with [a,c], then
        // g2 with [b].
        contacts.groupBy({ it.first }, { it.second }).forEach { (groupId, contactIds) ->
            client.api.notificationSettings().resetNotificationSettings(groupId, contactIds)
        }
    }

    fun resetNotificationSettings(groupId: String, contactId: String) {
        // Returns silently if the group has no contact set yet or the contact is not in its loaded
        // list. A contact that was already removed is still found, so it is queued again.
        val associatedRecord = customNotificationContacts[groupId]?.remove(contactId) ?: return
        val section = section(groupId)
        metrics.event(ChatsEvents.NotificationSettingsReset) {
            it[notificationGroup] = section.group.groupId
            it[contact] = associatedRecord.id
        }
        resetNotificationProcessor.process(Pair(groupId, contactId))
    }
}
