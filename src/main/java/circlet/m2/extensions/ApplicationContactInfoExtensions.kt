/*
 * Describes an application channel as a contact: both icons come from the resolved application,
 * and the description is a fixed label.
 */
package circlet.m2.extensions

import circlet.client.api.M2ChannelContentApplication
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.getChatIcon
import circlet.platform.client.resolve

class ApplicationContactInfoExtensions(
    private val content: M2ChannelContentApplication
) : ContactInfoExtensions {

    override fun icon(): ChatIcon {
        return content.app.resolve().getChatIcon()
    }

    override fun gotoIcon(): ChatIcon = icon()

    override fun description(me: String): String = "Application console"
}
