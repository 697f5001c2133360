package circlet.client.api

import circlet.common.permissions.AppFeatureFlag
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation
import runtime.featureFlags.FeatureFlag

@ApiSerializable
@ApiFlagAnnotation(TodoFlags.DueTimeNotification::class)
public data class TodoDueTimeNotificationEvent(override val id: String, val todo: Ref<TodoItemRecord>) : WebNotificationEvent {
    override val featureFlag: FeatureFlag = AppFeatureFlag.TODO_REMIND_ME
}
