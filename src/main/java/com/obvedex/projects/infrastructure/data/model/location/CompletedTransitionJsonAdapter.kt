/*
 * Converts CompletedTransition to and from a JSON object with Moshi. Both properties go through
 * the same TransitionEvent adapter. fromJson collects "enter" and "exit" in any order, skips other
 * keys and builds the value only after the object closes. Both are required: an explicit null
 * fails while reading, and an absent key fails at construction.
 */
package com.obvedex.projects.infrastructure.data.model.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CompletedTransitionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompletedTransition>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enter", "exit")

  /**
   * A single TransitionEvent adapter handles both properties, because they share a type; "enter"
   * is only the field name given for lookup.
   */
  private val transitionEventAdapter: JsonAdapter<TransitionEvent> =
      moshi.adapter<TransitionEvent>(TransitionEvent::class.java, emptySet(), "enter")

  /**
   * Capacity 41 is 21 for "GeneratedJsonAdapter(" plus 19 for "CompletedTransition" plus 1 for
   * ")".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CompletedTransition").append(')') }

  override fun fromJson(reader: JsonReader): CompletedTransition {
    reader.beginObject()
    var enter: TransitionEvent? = null
    var exit: TransitionEvent? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If "enter" occurs twice, the second value replaces the first. A null in either
          // occurrence throws at once.
          enter = transitionEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enter",
              "enter", reader)
        }
        1 -> {
          exit = transitionEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exit",
              "exit", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both checks run after endObject. If both keys are missing, the "enter" error is the one
    // reported.
    return CompletedTransition(
        enter = enter ?: throw Util.missingProperty("enter", "enter", reader),
        exit = exit ?: throw Util.missingProperty("exit", "exit", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CompletedTransition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enter")
    transitionEventAdapter.toJson(writer, value_.enter)
    writer.name("exit")
    transitionEventAdapter.toJson(writer, value_.exit)
    writer.endObject()
  }
}
