/*
 * Retrofit interface that lists each backend endpoint the screens call. Each path is relative and
 * is resolved against the client's base URL. Lookups use GET with query parameters. Logins,
 * registration and reviews are form-encoded POSTs whose field names the server expects. The
 * workman save is a multipart POST that carries text parts and three image parts. Each method
 * returns a Call that the caller enqueues.
 */
package org.rallarel.network;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.rallarel.models.CMSResponse;
import org.rallarel.models.CategoriesResponse;
import org.rallarel.models.CitiesResponse;
import org.rallarel.models.LocationsResponse;
import org.rallarel.models.LoginResponse;
import org.rallarel.models.PhotoGalleryCategoriesResponse;
import org.rallarel.models.PhotoGalleryResponse;
import org.rallarel.models.PressReleaseCategoriesResponse;
import org.rallarel.models.PressReleaseResponse;
import org.rallarel.models.ReviewsResponse;
import org.rallarel.models.SaveUserResponse;
import org.rallarel.models.SocialMediaLoginResponse;
import org.rallarel.models.SubmitReviewResponse;
import org.rallarel.models.UsersResponse;
import org.rallarel.models.VolunteerLoginResponse;
import org.rallarel.models.WorkmanListResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every backend call the screens make. Lists are read with GET, logins and submissions are posted.
 */
public interface ApiService {

    @GET("cities")
    Call<CitiesResponse> getCities();

    @GET("categories")
    Call<CategoriesResponse> getCategories();

    @GET("cms")
    Call<CMSResponse> getCMSPages();

    /**
     * Each map entry becomes one query parameter, so the caller chooses which filters to send.
     */
    @GET("users")
    Call<UsersResponse> getUsers(@QueryMap Map<String, String> params);

    /**
     * Sends the city id as "city_id".
     */
    @GET("locations")
    Call<LocationsResponse> getLocations(@Query("city_id") String cityId);

    @GET("reviews")
    Call<ReviewsResponse> getReviews(@Query("user_id") String userId);

    /**
     * Each map entry becomes one form field. The reply is read as SubmitReviewResponse.
     */
    @FormUrlEncoded
    @POST("reviews")
    Call<SubmitReviewResponse> submitReview(@FieldMap Map<String, String> params);

    /**
     * The parameters map to the form fields "c_mobile" and "c_password".
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("c_mobile") String mobile, @Field("c_password") String password);

    @FormUrlEncoded
    @POST("social_login")
    Call<SocialMediaLoginResponse> socialMediaLogin(@Field("email") String email, @Field("name") String name, @Field("phone") String phone);

    /**
     * Sends "c_name", "c_mobile" and "c_password" as form fields. RegistrationActivity reads
     * isSuccess from the reply.
     */
    @FormUrlEncoded
    @POST("register")
    Call<SaveUserResponse> register(@Field("c_name") String name, @Field("c_mobile") String mobile, @Field("c_password") String password);

    /**
     * Volunteers use the "v_" field names, unlike customer login.
     */
    @FormUrlEncoded
    @POST("volunteer_login")
    Call<VolunteerLoginResponse> volunteerLogin(@Field("v_mobile") String mobile, @Field("v_password") String password);

    @GET("workmen")
    Call<WorkmanListResponse> getWorkmanList(@Query("v_id") String volunteerId);

    /**
     * The map supplies the text parts. Each of the three images is its own part, and the reply
     * reuses SubmitReviewResponse.
     */
    @Multipart
    @POST("workmen")
    Call<SubmitReviewResponse> saveUser(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part img, @Part MultipartBody.Part img1, @Part MultipartBody.Part img2);

    @GET("gallery_categories")
    Call<PhotoGalleryCategoriesResponse> getPhotoGalleryCategories();

    /**
     * Sends the gallery category id as "gc_id".
     */
    @GET("gallery")
    Call<PhotoGalleryResponse> getPhotoGallery(@Query("gc_id") String categoryId);

    @GET("press_categories")
    Call<PressReleaseCategoriesResponse> getPressReleaseCategories();

    /**
     * Sends the press category id as "pc_id".
     */
    @GET("press")
    Call<PressReleaseResponse> getPressRelease(@Query("pc_id") String categoryId);
}
