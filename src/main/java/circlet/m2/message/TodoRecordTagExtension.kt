/*
 * Tags a message as a to-do when its id appears in the workspace's to-do message ids. The result
 * recomputes when either the id set or the message changes, under the caller's lifetime.
 */
package circlet.m2.message

import circlet.m2.channel.ChannelItemModel
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property.map

class TodoRecordTagExtension(
    private val context: ChatChannelItemTagExtensionContext
) : ChatMessageTagExtension {
    override fun Lifetimed.tags(message: Property<ChannelItemModel>): Property<List<MessageTag>> =
        lifetime.map(
            context.workspace.todo.itemsByCategories.todoMessageIds,
            message
        ) { ids, item ->
            if (item.id in ids) listOf(TodoChannelItemTag) else emptyList()
        }
}
