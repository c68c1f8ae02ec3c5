/*
 * Declares the Retrofit HTTP endpoints the app calls. Retrofit builds the implementation at
 * runtime, and each method returns a Call that sends nothing until it is executed or enqueued. The
 * read endpoints walk down two hierarchies: department level to sub-level to department, and
 * tahsil to GP to village or vasti to individual works, with each step's id going into the next
 * call's path. Site visits are written with form posts. Photos and video go up as multipart
 * bodies, and their location details are posted separately.
 */
package com.pelvoza.solapurwms.Services;

import com.pelvoza.solapurwms.Pojo.Pojo_AppDetails;
import com.pelvoza.solapurwms.Pojo.Pojo_Dept;
import com.pelvoza.solapurwms.Pojo.Pojo_DeptLevel;
import com.pelvoza.solapurwms.Pojo.Pojo_GMPT;
import com.pelvoza.solapurwms.Pojo.Pojo_SiteVisitCount;
import com.pelvoza.solapurwms.Pojo.Pojo_SiteVisitMahiti;
import com.pelvoza.solapurwms.Pojo.Pojo_SubDeptLevel;
import com.pelvoza.solapurwms.Pojo.Pojo_Tahsil;
import com.pelvoza.solapurwms.Pojo.Pojo_TahsilIdsByDept;
import com.pelvoza.solapurwms.Pojo.Pojo_User;
import com.pelvoza.solapurwms.Pojo.Pojo_Vasti;
import com.pelvoza.solapurwms.Pojo.Pojo_Village;
import com.pelvoza.solapurwms.Pojo.Pojo_VisitedWork;
import com.pelvoza.solapurwms.Pojo.Pojo_Work;
import com.pelvoza.solapurwms.Pojo.Pojo_WorkLevel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Each Call instance can run only once, so a retry needs clone() or a fresh call to the method.
 */
public interface UserServices {

    @GET("SelectPSUserLogin/{UserName}/{Password}")      // {UserName} and {Password} here act as placeholder this values are passed by using @path
    Call<Pojo_User> login( @Path("UserName") String username,
                           @Path("Password") String password);

    /**
     * Takes no arguments; the returned level ids feed getSubDeptLevel, and the sub-level ids from
     * that feed getDept.
     */
    @GET("SelectDeptLevel")
    Call<List<Pojo_DeptLevel>> getDeptLevel();

    @GET("SelectSubDeptLevelByDeptLevelId/{DeptLevelId}")   // {DeptLevelId} act as placeholder this values are passed by using @path
    Call<List<Pojo_SubDeptLevel>> getSubDeptLevel(@Path("DeptLevelId") int DeptLevelId);

    @GET("SelectDeptBySubDeptLevelId/{SubDeptLevelId}")
    Call<List<Pojo_Dept>> getDept(@Path("SubDeptLevelId") int SubDeptLevelId);

    /**
     * Tahsil_IDS is a String, unlike the int ids elsewhere, so the caller passes the whole value
     * preformatted and it lands in one path segment.
     */
    @GET("SelectWorkCountByTahsil/{Tahsil_IDS}/{DeptId}")
    Call<List<Pojo_Tahsil>> getTahsil(@Path("Tahsil_IDS") String Tahsil_IDS,
                                      @Path("DeptId") int DeptId);

    @GET("SelectWorkCountByVillage/{GPId}/{DeptId}")
    Call<List<Pojo_Village>> getVillage(@Path("GPId") int GPId,
                                      @Path("DeptId") int DeptId);

    @GET("SelectWorkCountByVasti/{VillageId}/{DeptId}")
    Call<List<Pojo_Vasti>> getVasti(@Path("VillageId") int VillageId,
                                      @Path("DeptId") int DeptId);

    /**
     * Returns the same Pojo_GMPT shape as getGMPTForNagarPanchayat below; only the server path
     * differs, so the caller chooses which one by context.
     */
    @GET("SelectWorkCountByGP/{Tahsil_Id}/{DeptId}")
    Call<List<Pojo_GMPT>> getGMPT(@Path("Tahsil_Id") int Tahsil_Id,
                                      @Path("DeptId") int DeptId);

    @GET("SelectWorkCountByGPForNagarPanchayat/{Tahsil_Id}/{DeptId}")
    Call<List<Pojo_GMPT>> getGMPTForNagarPanchayat(@Path("Tahsil_Id") int Tahsil_Id,
                                      @Path("DeptId") int DeptId);

    @GET("SelectWorkCountByVastiForNagarPanchayat/{GPId}/{DeptId}")
    Call<List<Pojo_Vasti>> getVastiforNagarPanchat(@Path("GPId") int GPId,
                                      @Path("DeptId") int DeptId);

    /**
     * Argument order must follow the path order: DeptId first, then Tahsil_Id, GPId, VastiId.
     * Swapping two ints still compiles but requests a different work list.
     */
    @GET("SelectWork/{DeptId}/{Tahsil_Id}/{GPId}/{VastiId}")
    Call<List<Pojo_Work>> getWork(@Path("DeptId") int DeptId,
                                    @Path("Tahsil_Id") int Tahsil_Id,
                                    @Path("GPId") int GPId,
                                    @Path("VastiId") int VastiId);

    /**
     * Same as getWork plus a fifth segment; JEId is a String here, while user ids in the
     * site-visit calls are ints.
     */
    @GET("SelectWorkForJE/{DeptId}/{Tahsil_Id}/{GPId}/{VastiId}/{JEId}")
    Call<List<Pojo_Work>> getWorkForJE(@Path("DeptId") int DeptId,
                                     @Path("Tahsil_Id") int Tahsil_Id,
                                     @Path("GPId") int GPId,
                                     @Path("VastiId") int VastiId,
                                     @Path("JEId") String JEId);

    @GET("SelectWorkCountByTahsilForJE/{UserId}/{DeptId}")
    Call<List<Pojo_Tahsil>> getTahsilForJE(@Path("UserId") String UserId,
                                           @Path("DeptId") int DeptId);


    // Site Visit API
    @GET("SelectSiteVisitCount/{DeptLevelId}/{SubDeptLevelId}/{DeptId}/{UserId}")
    Call<Pojo_SiteVisitCount> getSiteVisitCount(@Path("DeptLevelId") int DeptLevelId,
                                     @Path("SubDeptLevelId") int SubDeptLevelId,
                                     @Path("DeptId") int DeptId,
                                     @Path("UserId") int UserId);

    /**
     * The server path is SelectUpange even though the method is named getWorkLevel; the returned
     * ids are what insertSiteVisit sends as UpangeId.
     */
    @GET("SelectUpange/{DeptLevelId}")
    Call<List<Pojo_WorkLevel>> getWorkLevel(@Path("DeptLevelId") int DeptLevelId);

    @GET("SelectDeptByDept_Id/{Dept_Id}")
    Call<Pojo_TahsilIdsByDept> getTahsilIds(@Path("Dept_Id") int Dept_Id);

    @GET("Select_SiteVisitByVisitId/{VisitId}")
    Call<Pojo_SiteVisitMahiti> getSiteVisitDetails(@Path("VisitId") int VisitId);

    /**
     * The photo Part carries its own form name and filename, set by the caller when building it;
     * only the description part is named here. uploadImageTwo through uploadImageSeven are
     * identical apart from the path.
     */
    @Multipart
    @POST("uploadPhoto")
    Call<ResponseBody> uploadImage(@Part MultipartBody.Part photo,
                                   @Part("description") RequestBody description);

    @Multipart
    @POST("uploadPhoto2")
    Call<ResponseBody> uploadImageTwo(@Part MultipartBody.Part photo,
                                           @Part("description") RequestBody description);

    @Multipart
    @POST("uploadPhoto3")
    Call<ResponseBody> uploadImageThree(@Part MultipartBody.Part photo,
                                      @Part("description") RequestBody description);

    @Multipart
    @POST("uploadPhoto4")
    Call<ResponseBody> uploadImageFour(@Part MultipartBody.Part photo,
                                      @Part("description") RequestBody description);

    @Multipart
    @POST("uploadPhoto5")
    Call<ResponseBody> uploadImageFive(@Part MultipartBody.Part photo,
                                      @Part("description") RequestBody description);

    @Multipart
    @POST("uploadPhoto6")
    Call<ResponseBody> uploadImageSix(@Part MultipartBody.Part photo,
                                      @Part("description") RequestBody description);

    @Multipart
    @POST("uploadPhoto7")
    Call<ResponseBody> uploadImageSeven(@Part MultipartBody.Part photo,
                                      @Part("description") RequestBody description);

    /**
     * Same multipart shape as the photo uploads, posted to the video path.
     */
    @Multipart
    @POST("uploadVideo")
    Call<ResponseBody> uploadVedio(@Part MultipartBody.Part video,
                                   @Part("description") RequestBody description);

    /**
     * Fields go as an application/x-www-form-urlencoded body under the exact keys given, including
     * the casing of VIsitTapshil; the reply body is converted to an Integer.
     */
    @FormUrlEncoded
    @POST("Insert_SiteVisit")
    Call<Integer> insertSiteVisit(@Field("WorkId") int WorkId,
                                  @Field("UpangeId") int UpangeId,
                                  @Field("SubUpangeId") int SubUpangeId,
                                  @Field("VIsitTapshil") String VIsitTapshil,
                                  @Field("Latitude") String Latitude,
                                  @Field("Longitude") String Longitude,
                                  @Field("Shera") String Shera,
                                  @Field("DeviceName") String DeviceName,
                                  @Field("VisitorName") String VisitorName,
                                  @Field("UserId") int UserId);

    /**
     * Takes VisitId first and, unlike insertSiteVisit, sends no DeviceName or VisitorName fields.
     */
    @FormUrlEncoded
    @POST("Update_SiteVisit")
    Call<Integer> update_SiteVisit(@Field("VisitId") int VisitId,
                                   @Field("WorkId") int WorkId,
                                   @Field("UpangeId") int UpangeId,
                                   @Field("SubUpangeId") int SubUpangeId,
                                   @Field("VIsitTapshil") String VIsitTapshil,
                                   @Field("Latitude") String Latitude,
                                   @Field("Longitude") String Longitude,
                                   @Field("Shera") String Shera,
                                   @Field("UserId") int UserId);

    /**
     * Call<Void> discards any body, so success can only be judged from the HTTP status of the
     * Response.
     */
    @FormUrlEncoded
    @POST("Approve_SiteVisit")
    Call<Void> Approve_SiteVisit(@Field("VisitId") int VisitId,
                                   @Field("UserId") int UserId);

    /**
     * VisitId is sent as a String here, though other visit calls take an int. Keys are sent
     * verbatim, so the differing spellings of the latitude and longitude keys go out exactly as
     * written.
     */
    @POST("uploadPhotoDetails")
    @FormUrlEncoded
    Call<Integer> insertSiteVisitPhotoDetails(@Field("VisitId") String VisitId,
                                              @Field("UplaodPhotoLatitude") String Latitude,
                                              @Field("UploadPhotoLongitude") String Longitude);

    /**
     * Mirrors insertSiteVisitPhotoDetails with video-specific field keys and path.
     */
    @POST("uploadVideoDetails")
    @FormUrlEncoded
    Call<Integer> insertSiteVisitVedioDetails(@Field("VisitId") String VisitId,
                                              @Field("UplaodVideoLatitude") String Latitude,
                                              @Field("UploadVideoLongitude") String Longitude);

    /**
     * Both ids go into the path, WorkId first; the list comes back as Pojo_VisitedWork rows.
     */
    @GET("Select_SiteVisitByWorkId/{WorkId}/{UserId}")
    Call<List<Pojo_VisitedWork>> getSiteVisitWork(@Path("WorkId") int WorkId,
                                                  @Path("UserId") int UserId);

    /**
     * The caller's VersionCode goes in the path, and a single Pojo_AppDetails object is returned
     * rather than a list.
     */
    @GET("SelectAppDetails/{VersionCode}")
    Call<Pojo_AppDetails> getAppDetails(@Path("VersionCode") int VersionCode);
    }
