// Stand-in for the IDE platform's EventFields (field factories)
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.validator.rules.impl.CustomValidationRule

object EventFields {
  private class Simple<T>(override val name: String, private val conv: (T) -> Any? = { it }) : PrimitiveEventField<T>() {
    override fun convert(data: T): Any? = conv(data)
  }

  /**
   * In String and StringList, allowedValues is ignored, so any string is logged as given; the
   * platform turns the allowed values into the field's validation rule.
   */
  @JvmStatic fun String(name: String, allowedValues: List<String>): PrimitiveEventField<String?> = Simple(name)
  @JvmStatic fun StringList(name: String, allowedValues: List<String>): EventField<List<String>> = Simple(name)
  @JvmStatic fun Long(name: String): PrimitiveEventField<Long> = Simple(name)
  @JvmStatic fun Int(name: String): PrimitiveEventField<Int> = Simple(name)
  @JvmStatic fun Boolean(name: String): PrimitiveEventField<Boolean> = Simple(name)
  @JvmStatic fun Double(name: String): PrimitiveEventField<Double> = Simple(name)
  @JvmStatic fun RoundedLong(name: String): PrimitiveEventField<Long> = Simple(name) { v: Long -> roundToPowerOfTwo(v) }
  @JvmStatic fun Class(name: String): PrimitiveEventField<Class<*>?> = Simple(name) { c: Class<*>? -> c?.name }
  @JvmStatic inline fun <reified T : Enum<*>> Enum(name: String, noinline transform: (T) -> String = { it.toString() }): EnumEventField<T> =
    EnumEventField(name, T::class.java, transform)

  @JvmField val Enabled: PrimitiveEventField<Boolean> = Simple("enabled")
  @JvmField val InputEvent: PrimitiveEventField<FusInputEvent?> = Simple("input_event") { e: FusInputEvent? -> e?.toString() }
  @JvmField val ActionPlace: PrimitiveEventField<String?> = Simple("place")
  @JvmField val PluginInfo: PrimitiveEventField<com.intellij.internal.statistic.utils.PluginInfo?> = Simple("plugin")

  @JvmStatic
  fun StringListValidatedByCustomRule(name: String, customRuleClass: Class<out CustomValidationRule>): EventField<List<String>> = Simple(name)

  @JvmStatic
  fun StringValidatedByCustomRule(name: String, customRuleClass: Class<out CustomValidationRule>): PrimitiveEventField<String?> = Simple(name)

  private fun roundToPowerOfTwo(value: Long): Long {
    if (value <= 0) return 0
    var p = 1L
    while (p < value && p > 0) p = p shl 1
    return p
  }
}
