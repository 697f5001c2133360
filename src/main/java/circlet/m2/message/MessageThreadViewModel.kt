/*
 * Declares what a message implements to act as the head of a thread. Implementations supply their
 * own contacts and settings.
 */
package circlet.m2.message

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.settings.SettingsVM
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * A message as the head of its thread: the thread (none yet), its contact and its parent's, whether it is open,
 * and its notification settings.
 */
interface MessageThreadViewModel {
    /**
     * Null while the message has no thread preview.
     */
    val thread: M2ThreadPreviewVm?
    val isOpen: MutableProperty<Boolean>
    val threadSettingsVm: Property<SettingsVM?>

    fun threadContact(): ChatContactRecord
    fun parentContact(): ChatContactRecord
}
