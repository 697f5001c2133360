@file:JvmName("TodoKt")

package circlet.client.api

import circlet.platform.api.KotlinXDate
import libraries.io.random.Random

public const val toTodoListActionName: String = "Add to to-do list"
public const val removeFromTodoListActionName: String = "Remove from to-do list"
public const val remindMessageUsingTodoActionName: String = "Remind later"

/**
 * Upper bound on to-do text length, in characters.
 */
public const val TODO_TEXT_LIMIT: Int = 1024

/**
 * Timeout for to-do notifications, in milliseconds if read as such by callers.
 */
public const val TODO_NOTIFICATION_TIMEOUT: Int = 2000

public val dailyDigestFeedName: String = "Daily Digest"

public fun String.addedToTodoList(): String {
    return "${this} added to to-do list"
}

public fun String.removedFromTodoList(): String {
    return "${this} removed from to-do list"
}

/**
 * Sends a single AddNewItem with a random 16-character client id and null position; dueDate
 * defaults to no date.
 */
public suspend fun Todo.addNew(text: String, dueDate: KotlinXDate? = null) {
    applyModifications(
        listOf(
            TodoModification.AddNewItem(
                tempId = Random.nextString(16),
                afterItemId = null,
                text = text,
                dueDate = dueDate
            )
        )
    )
}
