/*
 * Persistable profiler settings built on BaseState: the path, sampling frequency, output directory
 * and delete flag are stored as XML attributes, while the default arguments are stored as a
 * collection.
 */
package com.intellij.profiler.dtrace

import com.intellij.openapi.components.BaseState
import com.intellij.util.xmlb.annotations.Attribute
import com.intellij.util.xmlb.annotations.XCollection

open class SimpleProfilerSettingsState : BaseState() {
    @get:Attribute var executablePath by string()
    @get:Attribute var samplingFrequency by property(997)
    @get:XCollection var defaultCmdArgs by list<String>()
    @get:Attribute var outputDirectory by string()
    @get:Attribute var deleteOutputOnExit by property(true)
}
