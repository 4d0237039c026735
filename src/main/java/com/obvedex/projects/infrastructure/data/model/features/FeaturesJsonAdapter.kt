/*
 * Converts Features to and from a JSON object keyed multivariateFeatures and toggleFeatures.
 * Reading walks the object's names once and passes each known value to a list adapter taken from
 * the Moshi instance at construction. Every other name is skipped, and writing emits both keys in
 * a fixed order. Element conversion is left to whatever adapters that Moshi instance supplies for
 * MultivariateFeature and ToggleFeature.
 */
package com.obvedex.projects.infrastructure.data.model.features

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class FeaturesJsonAdapter(moshi: Moshi) : JsonAdapter<Features>() {
  /**
   * The position of each name is what selectName returns, so 0 selects multivariateFeatures and 1
   * selects toggleFeatures.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("multivariateFeatures",
      "toggleFeatures")

  private val listOfMultivariateFeatureAdapter: JsonAdapter<List<MultivariateFeature>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MultivariateFeature::class.java),
      emptySet(), "multivariateFeatures")

  private val listOfToggleFeatureAdapter: JsonAdapter<List<ToggleFeature>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ToggleFeature::class.java),
      emptySet(), "toggleFeatures")

  public override fun fromJson(reader: JsonReader): Features {
    var multivariateFeatures: List<MultivariateFeature>? = null
    var toggleFeatures: List<ToggleFeature>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws instead of taking the empty default, and a repeated key
        // overwrites the earlier list.
        0 -> multivariateFeatures =
            listOfMultivariateFeatureAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("multivariateFeatures", "multivariateFeatures", reader)
        1 -> toggleFeatures =
            listOfToggleFeatureAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("toggleFeatures", "toggleFeatures", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Keys that never appeared stay null and become empty lists here, so {"toggleFeatures":[]}
    // yields two empty lists.
    return Features(
        multivariateFeatures = multivariateFeatures ?: emptyList(),
        toggleFeatures = toggleFeatures ?: emptyList()
        )
  }

  /**
   * A null value is rejected; both keys are written even when a list is empty.
   */
  public override fun toJson(writer: JsonWriter, value: Features?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("multivariateFeatures")
    listOfMultivariateFeatureAdapter.toJson(writer, value.multivariateFeatures)
    writer.name("toggleFeatures")
    listOfToggleFeatureAdapter.toJson(writer, value.toggleFeatures)
    writer.endObject()
  }

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Features").append(')') }
}
