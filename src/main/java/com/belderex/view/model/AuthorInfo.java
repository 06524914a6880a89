/*
 * Groups one author's profile with a list of column entries, all held as String fields. Author and
 * Column are inner (non-static) classes, so each instance is tied to an enclosing AuthorInfo and
 * must be created through one, for example info.new Author(). Fields are public and also have
 * getters and setters; both routes reach the same storage, with no checks on either.
 */
package com.belderex.view.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable; because Author and Column each keep a hidden reference to their enclosing
 * AuthorInfo, serializing either one also writes that AuthorInfo, including its whole column list.
 */
public class AuthorInfo implements Serializable {
    public Author author;
    /**
     * Null until set; getColumn returns the stored list reference itself, so changes made through
     * the returned list show up in this instance.
     */
    public List<Column> column;

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public List<Column> getColumn() {
        return column;
    }

    public void setColumn(List<Column> column) {
        this.column = column;
    }

    /**
     * Every field is a String, so nothing is parsed or range-checked on set; a value such as "12"
     * stays text until a caller converts it, and an unset field is null.
     */
    public class Author implements Serializable {
        public String author_name;
        public String head_img;
        public String profession;
        public String content;
        public String fans_count;
        public String focus_count;
        /**
         * Held as text rather than a boolean, so tests on it are string comparisons, and an unset
         * value is null, not false.
         */
        public String is_focus;
        public String level;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getIs_focus() {
            return is_focus;
        }

        public void setIs_focus(String is_focus) {
            this.is_focus = is_focus;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFans_count() {
            return fans_count;
        }

        public void setFans_count(String fans_count) {
            this.fans_count = fans_count;
        }

        public String getFocus_count() {
            return focus_count;
        }

        public void setFocus_count(String focus_count) {
            this.focus_count = focus_count;
        }
    }

    /**
     * Like Author, holds only String fields with public access plus accessors; as an inner class
     * it can only be built from an AuthorInfo instance and is serialized together with that
     * instance.
     */
    public class Column implements Serializable {
        public String column_name;
        public String article_id;
        public String title;
        public String content;
        public String article_img;
        public String create_date;
        /**
         * A String here, while ArticleInfo keeps a field of the same name as an int; copying
         * between them needs an explicit conversion such as Integer.parseInt, which throws
         * NumberFormatException on null or non-numeric text.
         */
        public String subscriber_pay;
        public String point_count;
        public String head_img;
        public String column_img;
        public String is_specail;
        public String column_id;
        public String is_subscribed;
        public String is_try_read;
        /**
         * Declared right after the fields but working the same as the other accessors, reading and
         * writing the public field directly.
         */
        public String getIs_try_read() {
            return is_try_read;
        }

        public void setIs_try_read(String is_try_read) {
            this.is_try_read = is_try_read;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getColumn_img() {
            return column_img;
        }

        public void setColumn_img(String column_img) {
            this.column_img = column_img;
        }

        public String getSubscriber_pay() {
            return subscriber_pay;
        }

        public void setSubscriber_pay(String subscriber_pay) {
            this.subscriber_pay = subscriber_pay;
        }

        public String getIs_specail() {
            return is_specail;
        }

        public void setIs_specail(String is_specail) {
            this.is_specail = is_specail;
        }

        public String getIs_subscribed() {
            return is_subscribed;
        }

        public void setIs_subscribed(String is_subscribed) {
            this.is_subscribed = is_subscribed;
        }

        public String getPoint_count() {
            return point_count;
        }

        public void setPoint_count(String point_count) {
            this.point_count = point_count;
        }

        public String getColumn_id() {
            return column_id;
        }

        public void setColumn_id(String column_id) {
            this.column_id = column_id;
        }

        public String getColumn_name() {
            return column_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getArticle_img() {
            return article_img;
        }

        public void setArticle_img(String article_img) {
            this.article_img = article_img;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }
    }
}
