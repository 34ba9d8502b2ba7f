package com.zendetor.job.net;

import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.ViewStarResumeBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    // The server's address is the setting job.server, by default the app's own host.
    static ApiService create() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("job.server", "https://jobs-portal.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    // type: view, star or follow
    @GET("resumes/{type}")
    Call<ViewStarResumeBean> getResumes(@Path("type") String type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("resume/{id}")
    Call<ResumeBean> getResumeDetail(@Path("id") String resumeId);

    // Stars the resume, or unstars it.
    @POST("resume/{id}/star")
    Call<ResumeBean> starResume(@Path("id") String resumeId);

    @FormUrlEncoded
    @POST("perfect-resume")
    Call<Map<String, String>> savePerfectResumeInfo(@FieldMap Map<String, String> form);
}
