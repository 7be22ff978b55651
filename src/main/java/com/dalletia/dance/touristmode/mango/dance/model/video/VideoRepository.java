/*
 * Repository that calls the Retrofit VideoApi service and turns each BaseResponse-wrapped stream
 * into a plain payload stream through RxHelper.handleResult.
 */
package com.dalletia.dance.touristmode.mango.dance.model.video;

import com.dalletia.dance.touristmode.mango.dance.model.video.bean.TeachVideoBean;
import com.dalletia.dance.touristmode.mango.dance.model.video.remote.VideoApi;
import com.dalletia.dance.touristmode.mango.dance.model.video.remote.VideoDataSource;
import com.dalletia.dance.touristmode.brisafen.support.net.RetrofitApi;
import com.dalletia.dance.touristmode.brisafen.support.rxjava.RxHelper;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public class VideoRepository implements VideoDataSource {

    private VideoApi mVideoApi;

    /**
     * Creates the Retrofit proxy once, at construction; every request reuses it.
     */
    public VideoRepository() {
        this.mVideoApi = RetrofitApi.getServiceApi(VideoApi.class);
    }

    /**
     * The compose step turns Observable<BaseResponse<String>> into Observable<String>, so
     * subscribers get only the payload.
     */
    @Override
    public Observable<String> postImg(final int videoId, MultipartBody.Part part) {
        return mVideoApi.postImag(videoId, part)
                .compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<TeachVideoBean>> getTeachVideoList(int page, int pageSize) {
        return mVideoApi.getTeachVideoList(page, pageSize)
                .compose(RxHelper.handleResult(null));
    }

    /**
     * The Holder class is loaded on the first call here, which creates the single shared instance
     * lazily and thread-safely through class initialization.
     */
    public static VideoRepository getInstance() {
        return VideoRepository.Holder.INSTANCE;
    }

    private static class Holder {
        private static VideoRepository INSTANCE = new VideoRepository();
    }
}
