/*
 * Converts a UsersResponse to and from a JSON object with one "items" key, and hands the list
 * itself to a Moshi adapter for List<UserInfo>. When reading, items stays null if the key is
 * absent or holds JSON null, and every other key is skipped.
 */
package com.obvedex.projects.model

class UsersResponseJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<UsersResponse>() {
  /**
   * selectName returns 0 when the next key is "items" and -1 for any other key.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("items")

  private val nullableListOfUserInfoAdapter: com.squareup.moshi.JsonAdapter<kotlin.collections.List<UserInfo>?>
      = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(kotlin.collections.List::class.java, UserInfo::class.java), emptySet(),
      "items")

  override fun fromJson(reader: com.squareup.moshi.JsonReader): UsersResponse {
    var items: kotlin.collections.List<UserInfo>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "items" appears twice, the later value replaces the earlier one.
        0 -> items = nullableListOfUserInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UsersResponse(
        items = items
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: UsersResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    // The list is passed to the list adapter unchanged, whether or not it is null.
    nullableListOfUserInfoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UsersResponse").append(')') }
}
