// Stand-in for the IDE platform's RunProfileState: what running a profile starts.
package com.intellij.execution.configurations

interface RunProfileState
