package com.norsalix.art.request;

import com.norsalix.art.model.PaintingTaskBriefList;
import com.norsalix.art.model.VoteStatList;
import com.norsalix.art.tasklist.LibraryTaskData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The content server's calls. */
public interface CommonApi {
    /** One page (1-based) of the task list with the given key. */
    @GET("task/list")
    Call<ResultData<PaintingTaskBriefList>> getTaskList(@Query("key") String key, @Query("page") int page,
                                                        @Query("size") int size);

    /** The library's categories, in tab order. */
    @GET("category/list")
    Call<ResultData<List<LibraryTaskData>>> getCategoryList();

    /** The tasks of all lists whose name holds the keyword (search screen). */
    /** The banners shown at the top of the library. */
    @GET("banner/list")
    Call<ResultData<List<com.ixvonix.lib.BannerInfo>>> getBannerList();

    @GET("task/search")
    Call<ResultData<PaintingTaskBriefList>> searchTasks(@Query("keyword") String keyword);

    /** The voting event's counts. */
    @GET("vote/stat")
    Call<ResultData<VoteStatList>> getVoteStat();

    /** One vote for the choice of the given type; answers the counts after it. */
    @POST("vote/update")
    Call<ResultData<VoteStatList>> updateVote(@Query("type") String type);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static Call<ResultData<PaintingTaskBriefList>> getTaskList(CommonApi api, String key, int page, int size) {
            return api.getTaskList(key, page, size);
        }
    }
}
