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

    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> login(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("invoice_slips_list")
    Call<ResponseBody> invoice_slips_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("invoice_detail")
    Call<ResponseBody> invoice_detail(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("studentClassTimetable")
    Call<ResponseBody> studentClassTimetable(@FieldMap HashMap<String, String> params);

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

    @FormUrlEncoded
    @POST("transport_list")
    Call<ResponseBody> transport_list(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("poll_list")
    Call<ResponseBody> poll_list(@FieldMap HashMap<String, String> params);
}
