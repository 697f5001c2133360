// Stand-in for the IDE platform's ProcessAdapter
package com.intellij.execution.process

abstract class ProcessAdapter : ProcessListener
