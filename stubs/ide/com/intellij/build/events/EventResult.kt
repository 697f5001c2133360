// Stand-in for the IDE platform's build event result.
package com.intellij.build.events

interface EventResult
