/*
 * Declares the backend calls. Retrofit builds the implementation from these annotations, one path
 * per method. Most methods return a Call for the caller to enqueue or execute. getShopslist is a
 * suspend function that returns the parsed Shops body directly, so it has to be called from a
 * coroutine. Many write calls share FortuneWheelResponse as their reply type.
 */
package de.evrodex.com.rest

import de.evrodex.com.model.FortuneWheelResponse
import de.evrodex.com.model.Offers.OffersResponse
import de.evrodex.com.model.Partners
import de.evrodex.com.model.PointsResponse
import de.evrodex.com.model.Shops
import de.evrodex.com.model.SpinStatusResponse
import de.evrodex.com.model.StatusMessageResponse
import de.evrodex.com.model.UserIdResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend calls of ApiHelper and ShopsApi, relative to the base URL of ApiService. Reads are
 * GET with query parameters, writes are form posts; a null argument is left out of the request.
 */
interface RestServices {

    /**
     * Looks up the backend user for the device's Android id.
     */
    @GET("user/device")
    fun getDeviceUserId(@Query("android_id") androidId: String): Call<UserIdResponse>

    /**
     * Because it is suspend, it returns the body or throws; a non-success HTTP status arrives as
     * an HttpException, not as a Call result.
     */
    @GET("shops")
    suspend fun getShopslist(@Query("user_id") userId: String): Shops

    /**
     * Records a tap on a shop for the user.
     */
    @FormUrlEncoded
    @POST("shops/click")
    fun updateShopClick(@Field("user_id") userId: String, @Field("shop_id") shopId: String): Call<StatusMessageResponse>

    /** id is a brochure id or a shop's promo slot id. */
    @FormUrlEncoded
    @POST("kicks/earned")
    fun updateKickEarned(@Field("user_id") userId: String, @Field("id") id: String): Call<FortuneWheelResponse>

    /**
     * Unlike kicks/earned, this names the earning by a caller-supplied transaction id, not by a
     * brochure or slot id.
     */
    @FormUrlEncoded
    @POST("coins/earned")
    fun updateCoinEarned(@Field("user_id") userId: String, @Field("transaction_id") transactionId: String): Call<FortuneWheelResponse>

    /**
     * lon comes before lat here, the reverse of brochures/check, so callers passing arguments by
     * position must keep this order. Only the nullable fields can be dropped from the form.
     */
    @FormUrlEncoded
    @POST("session")
    fun postNewUserSessionWithPushMessage(@Field("user_id") userId: String,
                                          @Field("lon") lon: Double,
                                          @Field("lat") lat: Double,
                                          @Field("width") width: Int?,
                                          @Field("height") height: Int?,
                                          @Field("scale") scale: Int?,
                                          @Field("android_id") androidId: String?,
                                          @Field("notification_type") notificationType: String?,
                                          @Field("location_mode") locationMode: String?,
                                          @Field("version_code") versionCode: String?,
                                          @Field("appsflyer_id") appsFlyerId: String?): Call<FortuneWheelResponse>

    /**
     * The offers list is nested under result in OffersResponse.
     */
    @GET("offers")
    fun getOffers(@Query("user_id") userId: String): Call<OffersResponse>

    /**
     * Impression and click tracking take the same fields. brochure_id and type are nullable and
     * are left out of the form when null.
     */
    @FormUrlEncoded
    @POST("tracking/impression")
    fun postImpressionTracking(@Field("user_id") userId: String, @Field("brochure_id") brochureId: Int?, @Field("type") type: Int?): Call<FortuneWheelResponse>

    @FormUrlEncoded
    @POST("tracking/click")
    fun postClickTracking(@Field("user_id") userId: String, @Field("brochure_id") brochureId: Int?, @Field("type") type: Int?): Call<FortuneWheelResponse>

    /**
     * Here brochure_id is a String, while impression and click tracking take an Int.
     */
    @FormUrlEncoded
    @POST("tracking/show")
    fun postBrochureShow(@Field("user_id") userId: String, @Field("brochure_id") brochureId: String, @Field("type") type: Int, @Field("page") page: Int): Call<FortuneWheelResponse>

    /**
     * seconds is a Long count of reading time for one page of the brochure.
     */
    @FormUrlEncoded
    @POST("tracking/duration")
    fun postBrochureShowDuration(@Field("user_id") userId: String, @Field("brochure_id") brochureId: String, @Field("page") page: Int, @Field("seconds") seconds: Long): Call<FortuneWheelResponse>

    /**
     * The token and version_id names match the fields of the attempt and points posts below.
     */
    @GET("fortunewheel/token")
    fun getFortuneWheelToken(@Query("user_id") userId: String, @Query("version_id") versionId: String): Call<SpinStatusResponse>

    @GET("fortunewheel/attempts")
    fun getFortuneWheelLeftAttempts(@Query("user_id") userId: String): Call<SpinStatusResponse>

    @FormUrlEncoded
    @POST("fortunewheel/attempt")
    fun recordFortuneWheelAttempt(@Field("user_id") userId: String, @Field("token") token: String, @Field("version_id") versionId: String,
                                  @Field("location") location: String, @Field("points") points: String): Call<SpinStatusResponse>

    /**
     * Takes the same fields as recordFortuneWheelAttempt plus a hash. The points are sent as a
     * String.
     */
    @FormUrlEncoded
    @POST("fortunewheel/points")
    fun pointEarnedFortuneWheel(@Field("user_id") userId: String, @Field("token") token: String, @Field("version_id") versionId: String,
                                @Field("location") location: String, @Field("points") points: String, @Field("hash") hash: String): Call<SpinStatusResponse>

    @GET("balance")
    fun getBalance(@Query("user_id") userId: String): Call<PointsResponse>

    /**
     * The only method with no parameters at all.
     */
    @GET("partners")
    fun getPartnerslist(): Call<Partners>

    /**
     * The detail screen passes a fresh random UUID as transaction_id for each tap.
     */
    @FormUrlEncoded
    @POST("rewards/claim")
    fun postClaimReward(@Field("user_id") userId: String, @Field("transaction_id") transactionId: String, @Field("reward_id") rewardId: String): Call<FortuneWheelResponse>

    /**
     * shop_id is the only nullable field here, so a booking without a shop is sent without it.
     */
    @FormUrlEncoded
    @POST("forms/booking")
    fun postNachbuchungsanFormMethod(@Field("user_id") userId: String, @Field("shop_id") shopId: String?, @Field("net_value") netValue: String,
                                     @Field("order_date") orderDate: String, @Field("order_number") orderNumber: String,
                                     @Field("email") email: String, @Field("message") message: String): Call<FortuneWheelResponse>

    /**
     * Sends no user id; the sender is known only by the name and email fields.
     */
    @FormUrlEncoded
    @POST("forms/contact")
    fun postMessageForContactUs(@Field("name") name: String, @Field("email") email: String, @Field("store") store: String,
                                @Field("message") message: String): Call<FortuneWheelResponse>

    /**
     * token comes before user_id here, the reverse of the other calls that take a user id.
     */
    @FormUrlEncoded
    @POST("device/token")
    fun postDeviceToken(@Field("token") token: String, @Field("user_id") userId: String): Call<FortuneWheelResponse>
}
