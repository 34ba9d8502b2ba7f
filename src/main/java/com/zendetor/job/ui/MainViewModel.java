/*
 * ViewModel that calls the job server through Retrofit and exposes each answer as a Resource in a
 * LiveData. Every public method builds a call and passes it to request, which posts either the
 * body or an error message into the matching LiveData. Screens observe the getters and unwrap
 * results with Resource.handler. Star and detail requests share one LiveData, so a star toggle
 * refreshes the detail screen the same way a load does. Each activity gets its own instance
 * through BaseActivity.
 */
package com.zendetor.job.ui;

import androidx.lifecycle.*;

import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.ViewStarResumeBean;
import com.zendetor.job.net.Resource;

import java.util.Map;

import retrofit2.*;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.*;

public class MainViewModel extends ViewModel {

    /**
     * Retrofit endpoints. The type in resumes/{type} is view, star or follow, as passed by the
     * methods below.
     */
    interface ApiService {
        @GET("resumes/{type}")
        Call<ViewStarResumeBean> getResumes(@Path("type") String type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

        @GET("resume/{id}")
        Call<ResumeBean> getResumeDetail(@Path("id") String resumeId);

        @POST("resume/{id}/star")
        Call<ResumeBean> starResume(@Path("id") String resumeId);

        /**
         * Sends the form as URL-encoded fields and expects a JSON object of strings back.
         */
        @FormUrlEncoded
        @POST("perfect-resume")
        Call<Map<String, String>> savePerfectResumeInfo(@FieldMap Map<String, String> form);
    }

    // The setting job.server is the server's address, by default the app's own host.
    private final ApiService mApiService = new Retrofit.Builder()
            .baseUrl(System.getProperty("job.server", "https://jobs-portal.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService.class);

    private final MutableLiveData<Resource<ViewStarResumeBean>> mViewResumeLiveData = new MutableLiveData<>();

    private final MutableLiveData<Resource<ViewStarResumeBean>> mStarResumeLiveData = new MutableLiveData<>();

    private final MutableLiveData<Resource<ViewStarResumeBean>> mFollowResumeLiveData = new MutableLiveData<>();

    /**
     * Fed by both getResumeDetail and starResume, which return the same ResumeBean shape.
     */
    private final MutableLiveData<Resource<ResumeBean>> mResumeDetailLiveData = new MutableLiveData<>();

    private final MutableLiveData<Resource<Map<String, String>>> mSaveResumeLiveData = new MutableLiveData<>();

    public LiveData<Resource<ViewStarResumeBean>> getViewResumeLiveData() {
        return mViewResumeLiveData;
    }

    public LiveData<Resource<ViewStarResumeBean>> getStarResumeLiveData() {
        return mStarResumeLiveData;
    }

    public LiveData<Resource<ViewStarResumeBean>> getFollowResumeLiveData() {
        return mFollowResumeLiveData;
    }

    public LiveData<Resource<ResumeBean>> getResumeDetailLiveData() {
        return mResumeDetailLiveData;
    }

    public LiveData<Resource<Map<String, String>>> getSaveResumeLiveData() {
        return mSaveResumeLiveData;
    }

    public void getViewResume(int pageIndex, int pageSize) {
        request(mApiService.getResumes("view", pageIndex, pageSize), mViewResumeLiveData);
    }

    public void getStarResume(int pageIndex, int pageSize) {
        request(mApiService.getResumes("star", pageIndex, pageSize), mStarResumeLiveData);
    }

    public void getFollowResume(int pageIndex, int pageSize) {
        request(mApiService.getResumes("follow", pageIndex, pageSize), mFollowResumeLiveData);
    }

    public void getResumeDetail(String resumeId) {
        request(mApiService.getResumeDetail(resumeId), mResumeDetailLiveData);
    }

    /**
     * The server's updated resume lands in the detail LiveData, so observers see the new star
     * state as they would a fresh load.
     */
    public void starResume(String resumeId) {
        request(mApiService.starResume(resumeId), mResumeDetailLiveData);
    }

    public void savePerfectResumeInfo(Map<String, String> form) {
        request(mApiService.savePerfectResumeInfo(form), mSaveResumeLiveData);
    }

    // Answers arrive off the main thread, so they are posted.
    private static <T> void request(Call<T> call, MutableLiveData<Resource<T>> liveData) {
        // Retrofit gives a null body for non-2xx responses, so those and transport errors both
        // become failures. The HTTP reason phrase or the exception message becomes the text shown.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // postValue keeps only the latest pending value, so two answers posted before the
                // main thread runs deliver just the second.
                liveData.postValue(new Resource<>(response.body(), response.message()));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                liveData.postValue(new Resource<>(null, t.getMessage()));
            }
        });
    }
}
