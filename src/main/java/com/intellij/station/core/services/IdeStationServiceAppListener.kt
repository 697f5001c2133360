package com.intellij.station.core.services

import com.intellij.ide.AppLifecycleListener
import com.intellij.idea.AppMode

class IdeStationServiceAppListener : AppLifecycleListener {

    override fun appStarted() {
        // Start the service only when nothing rules it out and the IDE is not headless
        if (IdeStationServerService.getDisabledReason() == null && !AppMode.isHeadless()) {
            // The returned instance is unused; the call only makes the service get created now.
            IdeStationServerService.getInstance()
        }
    }
}
