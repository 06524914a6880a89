// Part of the stand-in for the app's own backend (not to be had here): see Backend.
package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's own backend's database: everything the backend replacement knows, loaded from seed.json
 * (beside this class) and changed by requests. Image paths without "http" are relative to the base URL.
 * Money is in fen.
 */
public class State {
    public static class User {
        public String user_id, tel, password, cash_passwd = "", user_name, head_img, my_invite_code, invite_code;
        public String qq_id = "", wx_id = "", token, rid;
        public int type;
        public long balance;
    }

    public static class Author {
        public String author_id, author_name, head_img, profession, content, level, tel;
        public int fans;
        public long income;
    }

    public static class Column {
        public String column_id, author_id, column_name, column_img, content;
        public long subscriber_pay;
        public int is_specail;
    }

    public static class Article {
        public String article_id, column_id, title, summary, content, article_img, create_date;
        public int type, is_try_read, is_comment, point_count;
    }

    public static class News {
        public String news_id, title, create_date, content;
    }

    public static class Banner {
        public String banner_img, url_id;
        public int type;
    }

    public static class Bank {
        public String bank_id, bank_name, bank_img;
    }

    /** A user's follow of an author, collection or like of an article. */
    public static class Link {
        public String user_id, target_id;
    }

    public static class Subscription {
        public String user_id, column_id, expire_date;
    }

    /** type 1 one-off question, 2 timed chat; status 0 cancelled, 1 submitted, 2 priced, 3 paid, 4 open, 5 ended. */
    public static class Chat {
        public String chat_id, user_id, author_id, question, answer, create_date;
        public int type, status;
        public long money, start_date, end_date;
        public boolean deleted;
    }

    public static class Entry {
        public String user_id, trade_type, trade_date;
        public long trade_money;
    }

    public static class Message {
        public String user_id, msg_type, msg_content, msg_date;
    }

    public static class Account {
        public String account_id, user_id, name, tel, account_number, bank_id;
    }

    public static class Comment {
        public String user_id, article_id, content, date;
    }

    public static class Complaint {
        public String type, tel, content, column_id, author_id, date;
    }

    public static class Charge {
        public String id, user_id, channel;
        public long amount;
        public boolean paid;
    }

    public static class WxUser {
        public String openid, nickname, province, city, country, headimgurl, unionid;
        public int sex;
    }

    public List<User> users = new ArrayList<>();
    public List<Author> authors = new ArrayList<>();
    public List<Column> columns = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Bank> banks = new ArrayList<>();
    public List<Link> follows = new ArrayList<>();
    public List<Link> collections = new ArrayList<>();
    public List<Link> likes = new ArrayList<>();
    public List<Subscription> subscriptions = new ArrayList<>();
    public List<Chat> chats = new ArrayList<>();
    public List<Entry> entries = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Complaint> complaints = new ArrayList<>();
    public List<Charge> charges = new ArrayList<>();
    public Map<String, String> version = new HashMap<>();
    public Map<String, String> pages = new HashMap<>();
    public String service_chat_id;
    public WxUser wx_user;
    /** Last id handed out; new records take the next one. */
    public long seq;
    /** Verify code per phone. */
    public Map<String, String> codes = new HashMap<>();
    /** WeChat sign-in: codes already exchanged, and access token to openid. */
    public List<String> wx_codes = new ArrayList<>();
    public Map<String, String> wx_tokens = new HashMap<>();
    /** Calls so far per rotating list ("换一批"). */
    public Map<String, Integer> batches = new HashMap<>();

    static State load() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, State.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    String next() {
        return String.valueOf(++seq);
    }
}
