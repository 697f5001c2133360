/*
 * Exposes the actions a user can take on one message's saved state: saving it, unsaving it,
 * creating a label and putting a label on or off. Each action goes to the saved-messages API with
 * the channel and message ids fixed at construction. Each runs through checkFlag, so it fails with
 * ApiFlagNotSupportedException while the bookmarks filtering flag is not granted.
 */
package circlet.m2

import circlet.client.api.impl.savedMessages
import circlet.vm.ClientVMBase
import circlet.workspaces.Workspace
import runtime.reactive.Property
import runtime.reactive.VMCtx

internal class SavedMessageEditorVm(
    workspace: Workspace,
    vmCtx: VMCtx,
    val messageId: String,
    val channelId: String,
    val savedMessageData: Property<SavedMessageData>
) : ClientVMBase(vmCtx, workspace) {
    val addToSavedMessages = action0<Unit> {
        checkFlag {
            workspace.client.api.savedMessages().addToSavedMessages(channelId, messageId)
        }
    }

    val removeFromSavedMessages = action0<Unit> {
        checkFlag {
            workspace.client.api.savedMessages().removeFromSavedMessages(channelId, messageId)
        }
    }

    val addLabel =
        action2<String, String, String> { name, color ->
            checkFlag {
                workspace.client.api.savedMessages().addLabel(name, color)
            }
        }

    val labelMessage = action2<String, Boolean, Unit> { id, labeled ->
        checkFlag {
            // True attaches label id to this message and false detaches it, so one action serves
            // both states of a label checkbox.
            if (labeled) {
                workspace.client.api.savedMessages().labelMessage(channelId, messageId, id)
            } else {
                workspace.client.api.savedMessages().unlabelMessage(channelId, messageId, id)
            }
        }
    }
}
