package circlet.todo

import circlet.client.api.TodoOrigin
import circlet.m2.channel.ChannelItemModel
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.todo.remind.RemindMeVm

import runtime.reactive.Property
import runtime.reactive.XTrackable

interface TodoListVm {
    val editorVm: TodoEditorVm
    val indicatorVm: TodoIndicatorVm
    val initialized: Property<Boolean>
    val currentItems: Property<List<TodoListItemVm>?>
    val itemsByCategories: TodoListItemsByCategories
    val itemsByLinks: Property<Map<String, List<TodoListItemVm>>>
    val remindMeVm: RemindMeVm

    fun add(text: String, dueDate: KotlinXDate? = null, origin: TodoOrigin, dueTime: KotlinXDateTime? = null)
    fun addUnique(text: String, origin: TodoOrigin)
    fun remove(text: String, origin: TodoOrigin)
    /**
     * This overload locates the item by id, while the next one locates it by text and origin.
     */
    fun edit(id: String, text: String)
    fun edit(text: String, dueDate: KotlinXDate? = null, origin: TodoOrigin, dueTime: KotlinXDateTime? = null)
    fun toggle(text: String, done: Boolean, origin: TodoOrigin)
    /**
     * Returns a predicate with an XTrackable receiver instead of a plain Boolean, so it can be
     * read inside reactive tracking.
     */
    fun isInTodoLive(message: ChannelItemModel): XTrackable.() -> Boolean
    fun isResolvedLive(message: ChannelItemModel): XTrackable.() -> Boolean
}
