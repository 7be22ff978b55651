/*
 * Declares the data operations the video screens use, returning unwrapped payloads instead of
 * VideoApi's BaseResponse wrappers. Reads come back as RxJava Observables. Writes that yield no
 * data, such as collecting, clearing local history or uploading watch records, return Completable,
 * which signals only completion or error. Local history calls sit beside remote calls, so a caller
 * can use one contract for both.
 */
package com.pelmebex.dance.model.video.remote;

import com.pelmebex.dance.model.video.bean.ChannelBean;
import com.pelmebex.dance.model.video.bean.FullScreenVideoBean;
import com.pelmebex.dance.model.video.bean.TeachVideoBean;
import com.pelmebex.dance.model.video.bean.VideoBean;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public interface VideoDataSource {

    /**
     * The three versions line up with VideoApi's getchannel, getchannel/v2 and getchannel/v3
     * endpoints.
     */
    Observable<List<ChannelBean>> getChannelList();

    Observable<List<ChannelBean>> getChannelListV2();

    Observable<List<ChannelBean>> getChannelListV3();

    Observable<List<VideoBean>> getVideoList(String channelId, int page);

    Observable<List<VideoBean>> getBatchVideoList(String ids);

    /**
     * Overloaded by getVideoDetail(videoId, source), which returns a TeachVideoBean instead of a
     * VideoBean.
     */
    Observable<VideoBean> getVideoDetail(String videoId);

    Observable<List<VideoBean>> getRelatedVideoList(String videoId);

    Observable<List<VideoBean>> getRecommendVideoList(String videoId, int page);

    /**
     * Takes only a page number, while VideoApi.getCollectedVideoList also needs pageNum and
     * articleType.
     */
    Observable<List<VideoBean>> getVideoCollectionList(int page);

    Observable<List<TeachVideoBean>> getTeachVideoList(int page, int size);

    Observable<List<TeachVideoBean>> getHotRankVideoList();

    /**
     * The order is size then page, the reverse of getTeachVideoList's page then size, so the
     * arguments are easy to swap.
     */
    Observable<List<TeachVideoBean>> getRecommendTeachVideoList(int size, int page);

    /**
     * 获取视频浏览记录列表
     */
    Observable<List<TeachVideoBean>> getVideoHistoryList(int page);

    /**
     * 插入一条视频浏览记录到数据库
     */
    Completable insertLocalVideoHistory(String videoId, String source);

    /**
     * Completes without a value.
     */
    Completable clearLocalVideoHistory();

    Completable collectVideo(String videoId, int articleType, int platform);

    /**
     * Unlike collectVideo and checkVideoIsCollected, this takes no platform argument.
     */
    Completable unCollectVideo(String videoId, int articleType);

    Observable<Boolean> checkVideoIsCollected(String videoId, int articleType, int platform);

    /**
     * 上传观看记录
     */
    Completable uploadWatchRecord(String articleId, int type);

    /**
     * 获取全屏视频列表
     */
    Observable<List<FullScreenVideoBean>> getFullScreenVideoList(String categoryId, int page);

    /**
     * 获取全屏视频列表的下一批量
     */
    Observable<List<FullScreenVideoBean>> getNextFullScreenVideoList(String categoryId, String articleId);

    /**
     * Emits a single FullScreenVideoBean for one article id.
     */
    Observable<FullScreenVideoBean> getFullScreenVideoDetail(String articleId);

    /**
     * 获取新的视频详情
     *
     * @param source  来源平台
     */
    Observable<TeachVideoBean> getVideoDetail(String videoId, String source);

    /**
     * Emits the String payload of the cover upload response.
     */
    Observable<String> postImg(int videoId, MultipartBody.Part part);
}
