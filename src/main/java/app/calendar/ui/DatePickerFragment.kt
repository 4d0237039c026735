/*
 * Bottom sheet that shows a calendar for picking one date or a date range, and reports the choice
 * to a listener found on the parent fragment or the host activity. The factories store the start
 * date, an optional end date, an optional message and a range flag in the arguments. onAttach
 * picks the listener that matches the range flag, and onViewCreated reads the arguments to set up
 * single or range mode. In single mode, today-button taps and calendar date changes are merged
 * into one Rx stream that pages the calendar, waits briefly, reports the date and dismisses the
 * sheet. Range mode uses plain listeners instead, and both modes share one DecoratorManager that
 * draws the highlight.
 */
package app.calendar.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.obvedex.projects.R
import app.databinding.CalendarBaseBinding
import checklist.BaseBottomSheetFragment
import org.threeten.bp.LocalDate
import app.dates.toCalendarDay
import app.dates.toLocalDate
import java.util.concurrent.TimeUnit

/**
 * Dialog fragment allowing user to pick a date.
 * The parent fragment or activity must implement [DatePickerListener] for the component to be
 * able to relay the event back to the client.
 */
class DatePickerFragment : BaseBottomSheetFragment() {
    /**
     * Assigned in onCreateView, so every method that touches it must run after that, as
     * bindArguments does from onViewCreated.
     */
    private lateinit var binding: CalendarBaseBinding
    /**
     * Set in onAttach only when isRangeSelection is false; rangeListener is set in the opposite
     * case.
     */
    private var listener: DatePickerListener? = null
    private var rangeListener: DateRangePickerListener? = null
    /**
     * Starts out already disposed, so onDestroyView can dispose it even in range mode, where
     * nothing is ever subscribed.
     */
    private var disposable: io.reactivex.disposables.Disposable = io.reactivex.disposables.Disposables.disposed()

    /**
     * False when the arguments or the key are missing, as for instances built by newInstance.
     */
    private val isRangeSelection: Boolean by lazy { arguments?.getBoolean(ARG_IS_RANGE_SELECTION, false) ?: false }
    /**
     * Lazy because requireContext needs an attached fragment; it is first used from bindArguments.
     */
    private val decoratorManager: DecoratorManager by lazy { DecoratorManager(requireContext()) }

    companion object {
        private const val ARG_CURRENT_DATE = "current_date"
        private const val ARG_TO_DATE = "to_date"
        private const val ARG_MESSAGE = "picker_message"
        private const val ARG_IS_RANGE_SELECTION = "range_selection"
        /**
         * Number of columns in the grid; for example a 1080 px wide view gives 1080 / 7 = 154 px
         * tiles, with the remainder dropped.
         */
        private const val WEEKDAYS = 7
        /**
         * Milliseconds to wait after a single selection before replying.
         */
        private const val REPLY_DELAY = 150L
        /**
         * Extra milliseconds to wait when the selection forces the calendar onto another month.
         */
        private const val MONTH_PAGE_DELAY = 300L

        /**
         * A null `to` makes showDateRange select only `from`.
         */
        fun newRangeInstance(
            from: LocalDate,
            to: LocalDate?,
            message: String?
        ): DatePickerFragment {
            return DatePickerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CURRENT_DATE, from)
                    putSerializable(ARG_TO_DATE, to)
                    // Blank messages are not stored, so bindArguments hides the message container.
                    if (!message.isNullOrBlank()) {
                        putString(ARG_MESSAGE, message)
                    }
                    putBoolean(ARG_IS_RANGE_SELECTION, true)
                }
            }
        }

        /**
         * Lets Java callers use DatePickerFragment.newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(date: LocalDate, message: String?): DatePickerFragment {
            return DatePickerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CURRENT_DATE, date)
                    if (!message.isNullOrBlank()) {
                        putString(ARG_MESSAGE, message)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_date_picker, container, false)
        // The listener removes itself on its first call, so the tile width is set once, when the
        // measured width is first known.
        binding.root.addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                val tileWidth = view.measuredWidth / WEEKDAYS
                binding.calendarView.setTileWidth(tileWidth)
            }
        })
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the context, so a listening parent fragment takes
        // precedence over the activity; if neither implements the interface, attaching throws.
        if (!isRangeSelection) {
            listener =
                if (parentFragment is DatePickerListener) {
                    parentFragment as DatePickerListener
                } else if (context is DatePickerListener) {
                    activity as DatePickerListener
                } else {
                    throw IllegalStateException("DatePickerFragment's parent fragment or activity must implement DatePickerListener")
                }
        } else {
            rangeListener =
                if (parentFragment is DateRangePickerListener) {
                    parentFragment as DateRangePickerListener
                } else if (context is DateRangePickerListener) {
                    activity as DateRangePickerListener
                } else {
                    throw IllegalStateException("DatePickerFragment's parent fragment or activity must implement DatePickerListener")
                }
        }
    }

    private fun initSingleSelection(date: CalendarDay) {
        binding.calendarView.selectionMode = MaterialCalendarView.SELECTION_MODE_SINGLE
        // The decorators are added once here, and later setDates calls only change which days they
        // match.
        binding.calendarView.addDecorators(decoratorManager.getDecorators())

        decoratorManager.setDates(listOf(date))

        val todayStream = com.jakewharton.rxbinding2.view.RxView.clicks(binding.todayButton).map { CalendarDay.today() }
        // Emits whenever the calendar's date-changed listener, registered in
        // subscribeToDateChanges, reports a newly selected day.
        val dateChangedStream = io.reactivex.Observable.create(this::subscribeToDateChanges)
        // distinctUntilChanged drops a day equal to the one just emitted, such as two taps on
        // today; switchMapMaybe drops a pending delayed reply when a newer selection arrives.
        val saveStream = todayStream
            .doOnNext { decoratorManager.setDates(listOf(it)); binding.calendarView.invalidateDecorators() }
            .mergeWith(dateChangedStream)
            .distinctUntilChanged()
            .switchMapMaybe(this::selectionForDay)

        // Waits REPLY_DELAY ms so the new highlight shows before the dialog closes, then delivers
        // on the main thread.
        disposable = saveStream
            .map(CalendarDayMapper)
            .delay(REPLY_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { pickedDate: LocalDate ->
                listener?.onDateSelected(pickedDate)
                // Dismissing triggers onDestroyView, which disposes this subscription.
                dismiss()
            }
    }

    override fun onDestroyView() {
        // Disposing here stops a delayed reply from reaching the listener or calling dismiss after
        // the view is gone.
        disposable.dispose()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindArguments()
    }

    /**
     * Replaces any earlier date-changed listener on the calendar, and every later change is routed
     * into this emitter.
     */
    private fun subscribeToDateChanges(emitter: io.reactivex.ObservableEmitter<CalendarDay>) {
        binding.calendarView.setOnDateChangedListener { widget, date, selected ->
            this.onDateChangedEmit(emitter, widget, date, selected)
        }
    }

    private fun onDateChangedEmit(
        emitter: io.reactivex.ObservableEmitter<CalendarDay>,
        widget: MaterialCalendarView, date: CalendarDay, selected: Boolean
    ) {
        // Deselection events are ignored, so only newly selected days reach the stream.
        if (selected) {
            decoratorManager.setDates(if (selected) listOf(date) else listOf())
            widget.invalidateDecorators()
            emitter.onNext(date)
        }
    }

    /**
     * For example, if the calendar shows March and April 2 is chosen, showDate pages to April and
     * the reply waits 300 ms plus the 150 ms reply delay before reaching the listener.
     */
    private fun selectionForDay(selection: CalendarDay): io.reactivex.Maybe<CalendarDay> {
        val prevMonth = binding.calendarView.currentDate
        if (prevMonth != selection) {
            showDate(selection)
        }
        val selectionStream = io.reactivex.Maybe.just(selection)

        // Only the months are compared here, and the delay gives the page change time to finish.
        return if (prevMonth.month != selection.month) {
            // the selection lies in another month: reply with a delay
            selectionStream.delay(MONTH_PAGE_DELAY, TimeUnit.MILLISECONDS)
        } else selectionStream
    }

    private fun showDate(date: CalendarDay) {
        // Pages the calendar to the date before marking it as selected.
        binding.calendarView.currentDate = date
        binding.calendarView.selectedDate = date
    }

    private fun showDateRange(from: CalendarDay, to: CalendarDay?) {
        binding.calendarView.currentDate = from
        // With no end date, the range collapses to the single day `from`.
        binding.calendarView.selectRange(from, to ?: from)
    }

    private fun bindArguments() {
        // A missing start date throws IllegalArgumentException, because both modes need it.
        val pickerDate = arguments?.getSerializable(ARG_CURRENT_DATE) as LocalDate?
            ?: throw IllegalArgumentException()
        val message = arguments?.getString(ARG_MESSAGE)

        if (!message.isNullOrBlank()) {
            binding.messageContainer.visibility = View.VISIBLE
            binding.message.text = message
        } else binding.messageContainer.visibility = View.GONE
        val selection = toCalendarDay(pickerDate)
        if (isRangeSelection) {
            // Range mode and its listeners are set up before the initial range is selected.
            setupRangeSelection()
            val toDate = arguments?.getSerializable(ARG_TO_DATE) as LocalDate?
            showDateRange(selection, toDate?.let(::toCalendarDay))
        } else {
            initSingleSelection(selection)
            showDate(selection)
        }
    }

    /**
     * In range mode the today button works as the confirm button and no Rx stream is used.
     */
    private fun setupRangeSelection() {
        binding.calendarView.selectionMode = MaterialCalendarView.SELECTION_MODE_RANGE
        binding.calendarView.addDecorators(decoratorManager.getDecorators())
        binding.todayButton.setText(if (isRangeSelection) R.string.apply_menu_button_text else R.string.done_menu_button_text)
        binding.calendarView.setOnRangeSelectedListener(this::onRangeSelected)
        binding.calendarView.setOnDateChangedListener(this::onDateChanged)
        binding.todayButton.setOnClickListener(this::onConfirmClick)
    }

    private fun onConfirmClick(view: View) {
        // Sorting makes first and last the earliest and latest days whatever order the calendar
        // returns them in; for example 12, 10, 11 becomes the range from 10 to 12.
        val dates = binding.calendarView.selectedDates
            .map(::toLocalDate)
            .sorted()
        // With nothing selected, the sheet just closes without replying.
        if (dates.isNotEmpty()) {
            rangeListener?.onDateRangeSelected(dates.first(), dates.last())
        }
        dismiss()
    }

    private fun onRangeSelected(widget: MaterialCalendarView, dates: List<CalendarDay>) {
        decoratorManager.setDates(dates)
        widget.invalidateDecorators()
    }

    private fun onDateChanged(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
        // A single tap in range mode shows the one-day highlight, and a deselect clears all
        // highlights.
        decoratorManager.setDates(if (selected) listOf(date) else listOf())
        widget.invalidateDecorators()
    }

    /**
     * Callback used to return the date selected by the user back to the client.
     */
    interface DatePickerListener {
        /**
         * Implement this method to gracefully handle date selection.
         * @param date selected date
         */
        fun onDateSelected(date: LocalDate)
    }

    /**
     * Callback used to return the range's first and last dates to the client.
     */
    interface DateRangePickerListener {
        /**
         * Called when user selects a date range.
         * @param from range beginning date.
         * @param to range end date.
         */
        fun onDateRangeSelected(from: LocalDate, to: LocalDate)
    }
}
