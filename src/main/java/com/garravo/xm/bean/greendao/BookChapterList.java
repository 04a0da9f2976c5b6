/*
 * Plain record that ties a chapter id and name to a book code and a uid, all Strings. It offers a
 * full constructor, or an empty one after which the fields are filled by setters.
 */
package com.garravo.xm.bean.greendao;

/**
 * 存储图书各章节的信息
 */
public class BookChapterList {

    private String chapter_id;
    private String chapter_name;
    private String book_code;
    private String uid;

    /**
     * Arguments are positional and all Strings, so swapping two still compiles; the order is
     * chapter_id, chapter_name, book_code, uid.
     */
    public BookChapterList(String chapter_id, String chapter_name, String book_code,  String uid) {
        this.chapter_id = chapter_id;
        this.chapter_name = chapter_name;
        this.book_code = book_code;
        this.uid = uid;
    }
    public BookChapterList() {
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getBook_code() {
        return book_code;
    }

    public void setBook_code(String book_code) {
        this.book_code = book_code;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
