/*
 * Models profiler values as a plain count or a baseline/new pair valued by their difference, with
 * componentwise arithmetic requiring same-variant operands; ofCall picks the variant via
 * produceDiffDependentValue.
 */
package com.intellij.profiler.model

import com.intellij.profiler.model.diff.produceDiffDependentValue

sealed interface ValueType {
  val value: Long
  val default: ValueType
  val isZero: Boolean
  operator fun plus(other: ValueType): ValueType
  operator fun minus(other: ValueType): ValueType

  @JvmInline
  value class Regular(override val value: Long) : ValueType {
    override val default
      get() = Regular(DEFAULT)
    override val isZero: Boolean
      get() = value == DEFAULT

    override fun plus(other: ValueType): ValueType {
      // Mixing Regular with Diff fails here with IllegalArgumentException.
      require(other is Regular)
      return Regular(value + other.value)
    }

    override fun minus(other: ValueType): ValueType {
      require(other is Regular)
      return Regular(value - other.value)
    }

    companion object {
      private const val DEFAULT = 0L
    }
  }

  class Diff(val baselineValue: Long, val newValue: Long) : ValueType {
    override val default: Diff
      get() = DEFAULT
    override val isZero: Boolean
      get() = baselineValue == DEFAULT.baselineValue && newValue == DEFAULT.newValue
    override val value: Long
      get() = newValue - baselineValue

    override fun plus(other: ValueType): ValueType {
      require(other is Diff)
      return Diff(baselineValue + other.baselineValue, newValue + other.newValue)
    }

    override fun minus(other: ValueType): ValueType {
      require(other is Diff)
      return Diff(baselineValue - other.baselineValue, newValue - other.newValue)
    }

    companion object {
      private val DEFAULT = Diff(0L, 0L)
    }
  }

  companion object {
    /**
     * The third lambda casts call to CommonTransformationsProxyCallTreeNode, throwing
     * ClassCastException if produceDiffDependentValue invokes it for another kind of call.
     */
    fun ofCall(call: CallWithValue<*>): ValueType {
      // proxy nodes keep their own precomputed value
      return call.produceDiffDependentValue({ Regular(it) }, { t, l -> Diff(t, l) }) { _, _ ->
        (call as CommonTransformationsProxyCallTreeNode<*>).wrappedValue
      }
    }
  }
}
