/*
 * Contract for video data access, returning payloads already unwrapped from the server response.
 */
package com.dalletia.dance.touristmode.mango.dance.model.video.remote;

import com.dalletia.dance.touristmode.mango.dance.model.video.bean.TeachVideoBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public interface VideoDataSource {

    Observable<String> postImg(final int videoId, MultipartBody.Part part);

    Observable<List<TeachVideoBean>>  getTeachVideoList(final int page, final int size);


}
