// Stand-in for the remote-dev backend's wait for its document patch engine; in-process there is nothing to wait for.
package com.jetbrains.rdserver.requests

suspend fun awaitPatchEngine() {}
