/*
 * Declares every request to the school server as a form-encoded POST to a path relative to the
 * base URL that ApiClientDynamic builds. Callers fill a HashMap with the form fields, create the
 * interface from ApiClientDynamic.getClient() and enqueue the call; the reply arrives as a raw
 * ResponseBody that the caller reads once as text and parses as a JSON array. Paths are sent
 * exactly as written, so a path here must match the server's spelling rather than Java naming.
 */
package com.alledor.service;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The school server's calls: each posts its form fields and answers with a JSON array.
 */
public interface ApiInterface {

    /**
     * Sent by LoginActivity with username and password fields; the reply's first object holds
     * result plus user and children, or message. Retrofit rejects a FieldMap holding a null key or
     * value, so callers pass empty strings instead.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> login(@FieldMap HashMap<String, String> params);

    /**
     * The invoice list and an invoice's detail are separate requests; a detail screen can only ask
     * for what the list reply gave it.
     */
    @FormUrlEncoded
    @POST("invoice_slips_list")
    Call<ResponseBody> invoice_slips_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("invoice_detail")
    Call<ResponseBody> invoice_detail(@FieldMap HashMap<String, String> params);

    /**
     * Each of these posts only the fields the caller puts in the map; the interface adds none,
     * such as the user or student id.
     */
    @FormUrlEncoded
    @POST("studentClassTimetable")
    Call<ResponseBody> studentClassTimetable(@FieldMap HashMap<String, String> params);

    /**
     * Conferences and plain links come from two paths whose rows carry the same title and URL
     * pair.
     */
    @FormUrlEncoded
    @POST("web_confrence_list")
    Call<ResponseBody> web_confrence_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("web_url_list")
    Call<ResponseBody> web_url_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("lms_category")
    Call<ResponseBody> lms_category(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("news_list")
    Call<ResponseBody> news_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("notice_list")
    Call<ResponseBody> notice_list(@FieldMap HashMap<String, String> params);

    /**
     * Folder list and image list are two steps: the images of a folder are requested with fields
     * the caller takes from the folder reply.
     */
    @FormUrlEncoded
    @POST("gallery_folder_list")
    Call<ResponseBody> gallery_folder_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("gallery_image_list")
    Call<ResponseBody> gallery_image_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("elearning_by_category")
    Call<ResponseBody> elearning_by_category(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("course_list")
    Call<ResponseBody> course_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("live_chat_list")
    Call<ResponseBody> live_chat_list(@FieldMap HashMap<String, String> params);

    /**
     * The only call here that sends content rather than fetching a list; the chat list has to be
     * requested again to show what was sent.
     */
    @FormUrlEncoded
    @POST("live_chat_send")
    Call<ResponseBody> live_chat_send(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("birthday_list")
    Call<ResponseBody> birthday_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("calendar_list")
    Call<ResponseBody> calendar_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("attendance_list")
    Call<ResponseBody> attendance_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("exam_list")
    Call<ResponseBody> exam_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("marks_list")
    Call<ResponseBody> marks_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("book_list")
    Call<ResponseBody> book_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("assignment_list")
    Call<ResponseBody> assignment_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("teacher_list")
    Call<ResponseBody> teacher_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("subject_list")
    Call<ResponseBody> subject_list(@FieldMap HashMap<String, String> params);

    /**
     * TransportActivity's request, issued through BaseListActivity's call hook.
     */
    @FormUrlEncoded
    @POST("transport_list")
    Call<ResponseBody> transport_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("poll_list")
    Call<ResponseBody> poll_list(@FieldMap HashMap<String, String> params);
}
