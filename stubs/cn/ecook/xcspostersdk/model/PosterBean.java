// Stand-in for the maker's poster SDK, which can't be had: a poster answer (never produced here).
package cn.ecook.xcspostersdk.model;

import java.util.List;

public class PosterBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String title;
        private String imageid;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getImageid() {
            return imageid;
        }
    }
}
