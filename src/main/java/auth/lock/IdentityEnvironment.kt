/*
 * Holds an identity environment (client id, identity URL, scopes and named base URLs) and makes it
 * Parcelable by hand. writeToParcel writes the fields in a fixed order and writes the base URL map
 * as a count followed by key/value pairs. EnvironmentCreator reads them back in exactly that
 * order, so both sides must change together.
 */
package auth.lock

import android.os.Parcel
import android.os.Parcelable

data class IdentityEnvironment(val id: String, val clientId: String, val identityUrl: String, val scopes: List<String>, val baseUrls: Map<String, String>) : Parcelable {
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<IdentityEnvironment> = EnvironmentCreator()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(clientId)
    out.writeString(identityUrl)
    out.writeStringList(scopes)
    out.writeInt(baseUrls.size)
    baseUrls.forEach { (key, value) ->
      out.writeString(key)
      out.writeString(value)
    }
  }

  class EnvironmentCreator : Parcelable.Creator<IdentityEnvironment> {
    override fun createFromParcel(parcel: Parcel): IdentityEnvironment {
      val id: String = parcel.readString()
      val clientId: String = parcel.readString()
      val identityUrl: String = parcel.readString()
      val scopes: List<String> = parcel.createStringArrayList()
      val baseUrlsSize: Int = parcel.readInt()
      // A LinkedHashMap keeps the pairs in the order they were written.
      val baseUrls: MutableMap<String, String> = LinkedHashMap(baseUrlsSize)

      (0 until baseUrlsSize).forEach {
        val baseUrlKey = parcel.readString()
        val baseUrlValue = parcel.readString()
        baseUrls[baseUrlKey] = baseUrlValue
      }

      return IdentityEnvironment(id, clientId, identityUrl, scopes, baseUrls)
    }

    override fun newArray(i: Int): Array<IdentityEnvironment?> {
      return arrayOfNulls(i)
    }
  }
}
