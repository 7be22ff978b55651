/*
 * Static factory that builds a new repository on every call: one backed by network requests, and
 * one backed by the local browse-record database.
 */
package com.pelmebex.dance.news.data.factory;

import com.pelmebex.dance.news.data.local.LocalNewsRepository;
import com.pelmebex.dance.news.data.remote.NewsRepository;
import com.pelmebex.dance.news.data.template.ILocalNewsRepository;
import com.pelmebex.dance.news.data.template.INewsRepository;

/**
 * @description 新闻仓库工厂类（远程与本地）
 */


public class NewsRepositoryFactory {

    public static INewsRepository getRemoteInstance() {
        return new NewsRepository();
    }

    public static ILocalNewsRepository getLocalInstance() {
        return new LocalNewsRepository();
    }
}
