/*
 * Declares the extension point whose factories each turn a tag context into a tag extension. The
 * four factories registered here run for every context.
 */
package circlet.m2.message

import circlet.m2.SavedMessagesVm
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer

/**
 * The message tag extensions, each built for a channel's context; the chat's own tags (pinned, to-do, external
 * author, saved) are registered here.
 */
val ChatMessageTagEP: ExtensionPoint<(ChatChannelItemTagExtensionContext) -> ChatMessageTagExtension>
    by ExtensionsContainer.createEP("M2.ChatMessageTags") {
        register { PassThroughTagExtension() }
        register(::TodoRecordTagExtension)
        register(::ExternalUserTagExtension)
        // Builds a new SavedMessagesVm for each context, bound to that context's lifetime and
        // workspace.
        register { SavedMessagesVm(it.lifetime, it.workspace) }
    }
