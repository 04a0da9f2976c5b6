/*
 * Groups the home page's lists and one count into a single holder. Each getter returns the stored
 * list itself, so changes made through it change this object.
 */
package com.garravo.xm.bean;

import java.util.List;

/**
 * Answer of platform/byIndex, the home page. The lists must not be null.
 */
public class MainInfo {
    /**
     * banner, news, recommend and bookRecommend are set independently, and nothing keeps them the
     * same length.
     */
    private List<Banner> banner;
    private List<News> news;
    private List<Recommend> recommend;
    private List<BookList> bookRecommend;
    /** Number of verified books. */
    private int codeNum;

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<News> getNews() {
        return news;
    }

    public void setNews(List<News> news) {
        this.news = news;
    }

    public List<Recommend> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<Recommend> recommend) {
        this.recommend = recommend;
    }

    public List<BookList> getBookRecommend() {
        return bookRecommend;
    }

    public void setBookRecommend(List<BookList> bookRecommend) {
        this.bookRecommend = bookRecommend;
    }

    /**
     * Defaults to 0 when never set, which reads the same as a real count of zero.
     */
    public int getCodeNum() {
        return codeNum;
    }

    public void setCodeNum(int codeNum) {
        this.codeNum = codeNum;
    }
}
