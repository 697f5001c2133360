/*
 * Builds a new ChannelReaderList for one contact group on each call, taking the group's id and
 * type filter plus shared settings from the contact list view model.
 */
package circlet.m2.contacts2

import libraries.coroutines.extra.nested

class ContactGroupChannelReaderProvider(private val vm: ContactListVm, private val group: ContactGroup) :
    () -> ChannelReaderList {
    override fun invoke(): ChannelReaderList {
        // Each call gets a lifetime nested in the view model's lifetime.
        return ChannelReaderList(
            vm.lifetime.nested(),
            vm.workspace,
            vm.arenaCache,
            group.id,
            group.typesFilter,
            vm.pinnedComparator,
            vm.batchSize,
            vm.openedContact,
            vm.contactMuteProvider
        )
    }
}
