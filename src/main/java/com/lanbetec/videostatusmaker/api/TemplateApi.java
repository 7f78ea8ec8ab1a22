package com.lanbetec.videostatusmaker.api;

import com.lanbetec.videostatusmaker.model.MainTemplateResponseModel;

import retrofit2.Call;
import retrofit2.http.GET;

/** The template server: the categories with their templates. */
public interface TemplateApi {
    @GET("VideoStatus.json")
    Call<MainTemplateResponseModel> getTemplates();
}
