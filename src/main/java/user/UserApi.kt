/*
 * Declares a Retrofit POST that sends a prebuilt JSON body for merging users and returns the raw
 * response, so the caller checks success.
 */
package user

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface UserApi {
    @Headers("Content-Type: application/json")
    @POST("mergeuser")
    suspend fun mergeUser(
        @Body body: RequestBody
    ): Response<ResponseBody>
}
