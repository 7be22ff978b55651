/*
 * Keeps the home screen's list and header data in memory for the life of the process. The setters
 * store the given references and the getters return them unchanged. Both are null until set, and
 * nothing here copies the list, so changes through either side are shared.
 */
package com.pelmebex.dance.utils;

import com.pelmebex.dance.video.list.VideoChoicenessAdBean;
import com.pelmebex.dance.video.list.VideoHomeWithAdBean;

import java.util.List;

public class HomeCacheUtils {

    private static HomeCacheUtils instance;
    /**
     * Double-checked lazy creation.
     */
    public static  HomeCacheUtils instance(){
        if (null == instance){
            synchronized (HomeCacheUtils.class){
                if (null == instance){
                    instance = new HomeCacheUtils();
                }
            }
        }
        return instance;
    }


    private  List<VideoHomeWithAdBean> mListData;
    private VideoChoicenessAdBean mHeadData;


    public List<VideoHomeWithAdBean> getListData() {
        return mListData;
    }

    public void setListData(List<VideoHomeWithAdBean> listData) {
        mListData = listData;
    }

    public VideoChoicenessAdBean getHeadData() {
        return mHeadData;
    }

    public void setHeadData(VideoChoicenessAdBean headData) {
        mHeadData = headData;
    }
}
