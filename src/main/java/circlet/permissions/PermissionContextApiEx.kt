/*
 * Maps each permission context kind to the display data a UI needs: an icon, an optional link
 * target, and label, title, type and link wording in lower-case and capitalized forms. Global and
 * private contexts get fixed text, a font icon and no link, so no project or channel is resolved
 * for them. Project and channel contexts resolve their reference first and build every text from
 * the resolved name. Any other subtype fails with an error naming its class.
 */
package circlet.permissions

import circlet.client.api.ChannelPermissionContext
import circlet.client.api.ContactInfoContext
import circlet.client.api.GlobalPermissionContext
import circlet.client.api.Navigator
import circlet.client.api.PermissionContextApi
import circlet.client.api.PrivateChannelPermissionContext
import circlet.client.api.PrivateProjectPermissionContext
import circlet.client.api.ProjectPermissionContext
import circlet.client.api.contactName
import circlet.m2.extensions.icon
import circlet.m2.ui.ChatIcon
import circlet.platform.api.RefResolver
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace

fun PermissionContextApi.presentation(workspace: Workspace): PermissionContextData = when (this) {
    is GlobalPermissionContext -> PermissionContextData(
        icon = ChatIcon.FontIcon(CircletFontIconTypeface.SPACE),
        linkDestination = null,
        label = "global context",
        titleText = "Global context",
        typeName = "global context",
        typeCapitalized = "Global context",
        linkTitle = "global context",
        linkCapitalized = "Global Context"
    )
    is ProjectPermissionContext -> {
        // The resolved project supplies both the key used for the link and the name used in all
        // texts; for example, a project named Core gives linkTitle "Core project" and
        // linkCapitalized "Core Project".
        val project = this.project.resolve()
        val linkDestination = Navigator.p.project(project.key)
        val name = project.name
        PermissionContextData(
            icon = ChatIcon.Project(project),
            linkDestination = linkDestination,
            label = name,
            titleText = name,
            typeName = "project",
            typeCapitalized = "Project",
            linkTitle = "$name project",
            linkCapitalized = "$name Project"
        )
    }
    is PrivateProjectPermissionContext -> PermissionContextData(
        icon = ChatIcon.FontIcon(CircletFontIconTypeface.LOCK_OUTLINE_SMALL),
        linkDestination = null,
        label = "private project",
        titleText = "Private project",
        typeName = "project",
        typeCapitalized = "Project",
        // TODO: where to navigate?
        linkTitle = "private project",
        linkCapitalized = "Private Project"
    )
    is ChannelPermissionContext -> {
        val channel = channel.resolve()
        // The channel name is read from its contact, using the workspace arena as resolver and the
        // current user's id. Every text then prefixes it with #, so a channel named dev gives
        // label "#dev" and linkTitle "#dev channel".
        val name = channel.contact.contactName(
            ContactInfoContext(
                workspace.client.arena as RefResolver,
                workspace.meID,
                false
            )
        )
        // The icon comes from the contact's extension and is null when that extension is absent.
        // The link opens the chat by contact key.
        PermissionContextData (
            icon = channel.contact.ext?.icon,
            linkDestination = Navigator.im.chat(channel.contact.key),
            label = "#$name",
            titleText = "#$name",
            typeName = "channel",
            typeCapitalized = "Channel",
            linkTitle = "#$name channel",
            linkCapitalized = "#$name Channel"
        )
    }
    is PrivateChannelPermissionContext -> PermissionContextData(
        icon = ChatIcon.FontIcon(CircletFontIconTypeface.LOCK_OUTLINE_SMALL),
        linkDestination = null,
        label = "private channel",
        titleText = "Private channel",
        typeName = "channel",
        typeCapitalized = "Channel",
        // TODO: where to navigate?
        linkTitle = "private channel",
        linkCapitalized = "Private Channel"
    )
    else -> error("Unknown context ${this::class.simpleName}")
}
