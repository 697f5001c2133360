package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface Todo : Api {
    suspend fun applyModifications(modifications : List<circlet.client.api.TodoModification>)

    suspend fun checkDailyDigest()

    suspend fun createTask(text : String, dueDate : KotlinXDate?): Ref<circlet.client.api.TodoItemRecord>

    suspend fun deleteTask(id : String)

    suspend fun deleteTasksWithText(text : String)

    suspend fun getHistory(batchInfo : BatchInfo): Batch<Ref<circlet.client.api.TodoItemRecord>?>

    suspend fun getTasks(batchInfo : BatchInfo, open : Boolean?, from : KotlinXDate?, till : KotlinXDate?): Batch<Ref<circlet.client.api.TodoItemRecord>?>

    suspend fun todos(): List<Ref<circlet.client.api.TodoItemRecord>?>

    suspend fun updateTask(id : String, text : String?, dueDate : KotlinXDate?, open : Boolean?)
}
