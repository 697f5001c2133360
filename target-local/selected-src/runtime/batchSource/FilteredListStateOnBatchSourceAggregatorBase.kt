package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher
import runtime.reactive.Property
import runtime.reactive.awaitTrue
import runtime.reactive.filter
import runtime.reactive.filterNotNull
import runtime.reactive.flatMap
import runtime.reactive.map
import runtime.reactive.merge
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.scanningCell
import runtime.reactive.toProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.flatMapInit
import runtime.reactive.property.map
import runtime.reactive.property.mapInit
import runtime.async.debouncedSuspendFn
import runtime.ui
import runtime.x.XListElements

abstract class FilteredListStateOnBatchSourceAggregatorBase<T : SortableItem>(
  final override val lifetime: Lifetime,
  filter: Property<String>,
  private val aggregatorSource: suspend (Lifetime, PatternMatcher, BatchSourceAggregator<out T>?) -> BatchSourceAggregator<out T>,
  debounceDelay: Int,
  createPatternMatcher: (String) -> PatternMatcher = { patternMatcher(it) },
  updateAggregator: Property<*>? = null
): Lifetimed, XListElements<T> {

  // Shared empty list used as the start value everywhere.
  private val referenceEmpty: List<T> = ArrayList()

  private val debouncedMatcher = debouncedSuspendFn(debounceDelay) { text: String -> createPatternMatcher(text) }

  // The first matcher is built at once from the current text; later ones go through the debounce.
  val matcher = mapInit(filter, createPatternMatcher(filter.value)) { debouncedMatcher(it) }

  private val updateAggregatorWithMatcher = map(updateAggregator ?: property(""), matcher) { update, matcher -> update to matcher }

  // Each new filter or update signal builds a new aggregator from the previous one, starts the
  // first page and suspends until loading begins, so readers never see a fresh aggregator that has
  // not started loading.
  private val aggregator = scanningCell<BatchSourceAggregator<out T>?>(null) { prev ->
    val matcher = updateAggregatorWithMatcher.live.second
    aggregatorSource(lifetime, matcher, prev).apply {
      launch(lifetime, ui) {
        more()
      }
      this@apply.loadingItems.awaitTrue(lifetime)
    }
  }

  // True while the typed filter is ahead of the debounced matcher.
  val filterChanging = map(filter, matcher) { filter, matcher -> matcher.text != filter }

  private val _aggregatorElements = aggregator.flatMap { aggregator ->
    aggregator?.let { map(it.elements, it.loadingItems) { elements, loadingItems -> elements to loadingItems } }
      ?: property(referenceEmpty to true)
  }.filter { (elements, loadingItems) -> !loadingItems || elements.isNotEmpty() }.toProperty(lifetime, referenceEmpty to true)

  private val _elements = scanningCell(referenceEmpty) { prev ->

    val (elements, loadingItems) = _aggregatorElements.live

    // Keep the old list while loading only if its keys still match; a longer list, finished
    // loading or any changed key publishes the new list. The key check indexes prev and relies on
    // elements being no longer than prev here.
    if (elements.size > prev.size
      || !loadingItems
      || !elements.mapIndexed { index, sortableItem -> sortableItem.key == prev[index].key }.all { it }) {
      elements
    } else {
      // просто глушим перерисовку но возвращаем тот же список
      prev
    }
  }

  private val elementsDebouncer = debouncedSuspendFn(1) { elements: List<T> -> elements }
  private val debouncedElements = mapInit(_elements, referenceEmpty) { current ->
    elementsDebouncer(current)
  }
  override val elements: Property<List<T>> get() = debouncedElements

  // Ready once something is shown or loading has finished, even if the result is empty.
  val ready = map(debouncedElements, flatMap(aggregator) { it?.loadingItems ?: property(true) }) { elements, loadingItems ->
    elements.isNotEmpty() || !loadingItems
  }
  val isLoading = lifetime.map(ready) { !it }

  private val progressInternal = map(
    flatMapInit(aggregator, true) { it?.loadingItems ?: property(true) },
    ready,
    // нельзя показывать индикатор загрузки пока происходит смена фильтра
    // он немного подгружается и возвращается исходный перечень пока идет смена
    filterChanging
  ) { progress, ready, filterChanging ->
    if (ready) {
      progress || filterChanging
    } else {
      true
    }
  }

  // Brief flips of progress within 100 ms are absorbed so the indicator does not flicker.
  private val debouncedProgress = debouncedSuspendFn(100) { value: Boolean -> value }
  val progress: Property<Boolean> = mapInit(progressInternal, true) { current ->
    debouncedProgress(current)
  }

  val hasMore = flatMapInit(aggregator, true) { it?.hasMore ?: property(true) }

  val hasHanging = flatMapInit(aggregator, false) { it?.hasHanging ?: property(false) }

  val total = mutableProperty(null)

  val hasItemsToShow = merge(
    // в случае если уже что то подгрузилось или есть что подгрузить
    aggregator.filterNotNull().map { it.elements.value.isNotEmpty() },
    debouncedElements.filter { it.isNotEmpty() }.map { true },
    // выставлять только после того как посчитались итемы
    // иначе если и так долго считаются фильтры, то
    // плейсхолдеры еще дольше будут искать итемы и будут висеть на экране
    // пока не подгрузится первая партия
    ready.filter { it }.map { true }
  ).toProperty(lifetime, false)

  // Ignored while loading or a filter change is pending, so pages are not requested for an
  // outgoing matcher.
  override suspend fun more() {
    if (!progressInternal.value) {
      aggregator.value?.more()
    }
  }

  suspend fun reset() {
    aggregator.value?.reset()
  }
}
