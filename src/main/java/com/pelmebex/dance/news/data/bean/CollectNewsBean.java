package com.pelmebex.dance.news.data.bean;

/** A collected article: id is the list cursor, articlePo the article itself. */
public class CollectNewsBean {
    private String id;
    private String article_id;
    private NewsListBean articlePo;

    public String getId() { return id; }
    public String getArticle_id() { return article_id; }
    public NewsListBean getArticlePo() { return articlePo; }
}
