package circlet.todo

import runtime.reactive.mutableProperty

class TodoIndicatorVmImpl : TodoIndicatorVm {
    override val count = mutableProperty(0)

    fun update(count: Int) {
        this.count.value = count
    }

    /**
     * For example, total 5 and done 2 set the count to 3.
     */
    fun update(progress: TodoEditorProgress) = update(progress.total - progress.done)
}
