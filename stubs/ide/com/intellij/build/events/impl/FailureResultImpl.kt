// Stand-in for the IDE platform's failure result of a build event.
package com.intellij.build.events.impl

import com.intellij.build.events.EventResult

class FailureResultImpl : EventResult
