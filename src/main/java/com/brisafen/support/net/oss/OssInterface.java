package com.brisafen.support.net.oss;

import com.brisafen.support.net.oss.bean.UploadProgressBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * 对象存储上传接口
 */
public interface OssInterface {

    /**
     * 上传多张图片
     *
     * @param localAbsolutePathList    localAbsolutePathList
     */
    Single<List<String>> uploadImages(List<String> localAbsolutePathList);

    /**
     * 上传视频
     * @param filePath filePath
     */
    Observable<UploadProgressBean> uploadVideo(String filePath);

    /**
     * 请求阿里云鉴权
     */
    void requestAliyunAuth(String session);
}
