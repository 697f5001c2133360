/*
 * Supplies the header view-model extension for a shared channel. It turns the channel record,
 * contact, workspace and optional ChatPermissions into reactive flags, and offers suspend actions
 * that change the channel on the server. When a permissions object exists, every flag and action
 * goes by its check. Otherwise the flags fall back to the channel content's canEdit flag or to
 * whether the current user is external. The description is held as a local mutable view that
 * updateDescription overwrites after calling the server.
 */
package circlet.m2.headers.new_

import circlet.client.M2Ex
import circlet.client.api.ChannelAction
import circlet.client.api.ChannelIdentifier
import circlet.client.api.M2
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.impl.m2
import circlet.common.permissions.RemoveMembersOrTeamsFromChannel
import circlet.m2.ParticipantsTeamsSourceProvider
import circlet.m2.chatContactsArena
import circlet.m2.chatRecordArena
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.extensions.icon
import circlet.m2.permissions.ChatPermissions
import circlet.m2.permissions.require
import circlet.m2.ui.ChatIcon
import circlet.platform.client.applyOptimisticUpdate
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.markAsLazy
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mapMutable
import runtime.reactive.property

/**
 * Used only by the debug message in updateDescription.
 */
private val log = libraries.klogging.KLoggers.logger("app-state/SharedChannelHeaderVMExt")

class SharedChannelHeaderVMExt(context: ChannelHeaderVMExtContext) :
    ChannelHeaderVMExt,
    Lifetimed {

    override val lifetime: Lifetime = context.lifetime

    private val permissions: ChatPermissions? = context.permissions

    @Deprecated("See base method")
    override val showMembersCounter: Boolean = true

    override val hasSharedMedia: Boolean = true

    @Deprecated("See base method")
    override val hasPinnedMessages: Boolean = true

    val record = context.record

    val client = context.client

    val contact = context.contact

    val meID = context.meID

    // This is null when the record has no live contact or its ext is not shared-channel content;
    // the flags below then use their fallbacks.
    val contactInfo: Property<M2SharedChannelContent?> =
        derived { context.record.live?.contact?.ext as? M2SharedChannelContent }

    // The !! throws during construction if the contact carries no channel id, so this class must
    // only be built for channel contacts.
    val channelId = context.contact.value.channelIdOrNull!!

    val icon: Property<ChatIcon> = derived { contactInfo.live.icon }

    val access: Property<M2.Access?> =
        derived { contactInfo.live?.access }

    // Without a permissions object, edit rights come from the content's canEdit flag, and missing
    // content counts as false.
    val canEdit = derived {
        val permissionsCheckStatus = permissions?.check(ChannelAction.AdminChannel)
        permissionsCheckStatus?.permitted
            ?: (contactInfo.live?.canEdit == true)
    }

    // The fallback lets any user whose external flag is not true edit the description, so an
    // unknown (null) flag counts as internal.
    val canEditDescription = derived {
        val permissionsCheckStatus = permissions?.check(ChannelAction.UpdateChannelInfo)
        permissionsCheckStatus?.permitted
            ?: (context.workspace.me.live.external != true)
    }

    val canRemoveMembers = derived {
        // Public channels always yield false here, whatever the permissions say.
        if (access.live == M2.Access.Private) {
            val permissionsCheckStatus = permissions?.check(ChannelAction.RemoveParticipants)
            permissionsCheckStatus?.permitted ?: canEdit.live
        } else {
            false
        }
    }

    // Unlike canRemoveMembers, this flag does not depend on the channel's access.
    val canRemoveExternal = derived {
        val permissionsCheckStatus = permissions?.check(ChannelAction.RemoveParticipants)
        permissionsCheckStatus?.permitted ?: canEdit.live
    }

    val canRemoveTeams = derived {
        val permissionsCheckStatus = permissions?.check(ChannelAction.RemoveParticipants)
        // The fallback is read as canEdit OR (public AND the global permission), because && binds
        // tighter than ||. For example, a non-editor in a public channel who holds
        // RemoveMembersOrTeamsFromChannel gets true.
        permissionsCheckStatus?.permitted ?: (canEdit.live ||
                access.live == M2.Access.Public &&
                context.workspace.permissions.hasPermissionGlobally(RemoveMembersOrTeamsFromChannel).invoke(this))
    }

    val canInviteMembersOrTeams = derived {
        val permissionsCheckStatus = permissions?.check(ChannelAction.AddParticipants)
        permissionsCheckStatus?.permitted ?: (context.workspace.me.live.external != true)
    }

    override val unsubscribeWithConfirmation: Property<Boolean> =
        derived { access.live == M2.Access.Private }

    override val hasChannelInfoPopup = property(true)

    // updateDescription writes through this mapping, so readers see the new text before fresh
    // channel content arrives.
    private val _description: MutableProperty<String?> = mapMutable(contactInfo) { it?.description }

    val description: Property<String?> get() = _description

    /**
     * The provider is built on first access and tied to this header's lifetime; with no permissions
     * object every action counts as permitted.
     */
    val teamsParticipants: ParticipantsTeamsSourceProvider by lazy {
        markAsLazy {
            ParticipantsTeamsSourceProvider(
                context.lifetime,
                context.client,
                channelId,
                context.workspace,
                property(permissions ?: ChatPermissions(ChannelAction.entries.toSet()))
            )
        }
    }

    // This compares with the local value, so an unchanged description skips the server call, but
    // it is still assigned and logged.
    suspend fun updateDescription(newDescription: String) {
        permissions?.require(ChannelAction.UpdateChannelInfo)

        // don't update server if description wasn't changed
        if (_description.value != newDescription) {
            M2Ex(client.api.m2()).updateDescription(channelId, newDescription)
        }
        // This must be read before the assignment below, since description and _description are
        // the same property.
        val oldDescription = description.value
        _description.value = newDescription
        log.debug { "Description updated (#${contactInfo.value?.name}): '${oldDescription}' -> '${newDescription}'" }
    }

    suspend fun archive() {
        permissions?.require(ChannelAction.AdminChannel)

        // The record (if loaded) and the user's contact entry are both marked archived before the
        // server call, so the change shows at once.
        record.value?.let {
            client.chatRecordArena(channelId).applyOptimisticUpdate(it.copy(archived = true))
        }
        contact.value.let {
            client.chatContactsArena(meID).applyOptimisticUpdate(it.copy(archived = true))
        }
        M2Ex(client.api.m2()).archiveChannel(id = channelId)
    }

    suspend fun unarchive() {
        permissions?.require(ChannelAction.AdminChannel)

        record.value?.let {
            client.chatRecordArena(channelId).applyOptimisticUpdate(it.copy(archived = false))
        }
        contact.value.let {
            client.chatContactsArena(meID).applyOptimisticUpdate(it.copy(archived = false))
        }
        M2Ex(client.api.m2()).restoreArchivedChannel(id = channelId)
    }

    suspend fun makePrivate() {
        permissions?.require(ChannelAction.AdminChannel)

        // Unlike archive, no optimistic update is applied here.
        M2Ex(client.api.m2()).convertPublicChannelToPrivateChannel(ChannelIdentifier.Id(channelId))
    }

    suspend fun delete() {
        permissions?.require(ChannelAction.AdminChannel)

        // Deletion marks both local copies as archived, the same way archive does, rather than
        // removing them.
        record.value?.let {
            client.chatRecordArena(channelId).applyOptimisticUpdate(it.copy(archived = true))
        }
        contact.value.let {
            client.chatContactsArena(meID).applyOptimisticUpdate(it.copy(archived = true))
        }
        M2Ex(client.api.m2()).deleteChannel(channelId)
    }

    // Profiles are sent in one batch call; teams are sent one call each, in list order, so a
    // throwing call stops the remaining teams.
    suspend fun invite(profiles: List<TD_MemberProfile>, teams: List<TD_Team>) {
        permissions?.require(ChannelAction.AddParticipants)

        // An empty profile list skips the member call entirely.
        if (profiles.isNotEmpty() == true) {
            M2Ex(client.api.m2()).invite(channelId, profiles.map { it.id })
        }
        for (team in teams) {
            M2Ex(client.api.m2()).inviteTeam(channelId, team.id)
        }
    }

}
