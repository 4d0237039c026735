package app.datetime

import app.dates.DateBound

interface DateRange {

    val start: DateBound

    val end: DateBound
}
