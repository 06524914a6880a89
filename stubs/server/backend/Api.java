// Part of the stand-in for the app's own backend (not to be had here): see Backend.
package backend;

import com.belderex.view.constants.Constants.URL.AccountSafe;
import com.belderex.view.constants.Constants.URL.ApiColumn;
import com.belderex.view.constants.Constants.URL.ApiMain;
import com.belderex.view.constants.Constants.URL.ApiMy;
import com.belderex.view.constants.Constants.URL.ApiPublic;
import com.belderex.view.constants.Constants.URL.ApiWallet;
import com.belderex.view.constants.Constants.URL.WebApi;

import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Backend.Fail;
import static backend.Backend.Plain;
import static backend.Backend.Req;
import static backend.Backend.Route;
import static backend.Backend.db;
import static backend.Backend.rel;
import static backend.Backend.url;

/** The JSON endpoints of the backend replacement (paths from Constants.URL) and the WeChat sign-in endpoints. */
class Api {
    private static final SecureRandom random = new SecureRandom();
    private static final String DEFAULT_HEAD = "img/head_default.png";

    static void routes(Map<String, Route> r) {
        r.put(rel(ApiPublic.Login), Api::login);
        r.put(rel(ApiPublic.Register), Api::register);
        r.put(rel(ApiPublic.ResetPassword), Api::resetPassword);
        r.put(rel(ApiPublic.BindThirdLogin), Api::bindThirdLogin);
        r.put(rel(ApiPublic.GetVerifyCode), Api::getVerifyCode);
        r.put(rel(ApiPublic.VerifyCode), q -> {
            checkCode(q, tel(q));
            return "";
        });
        r.put(rel(ApiPublic.IsRegister), Api::isRegister);
        r.put(rel(ApiPublic.SetJPush), q -> {
            user(q).rid = q.p("rid");
            return "";
        });
        r.put(rel(AccountSafe.bindQQ), q -> bindByTel(q, 1));
        r.put(rel(AccountSafe.bindWX), q -> bindByTel(q, 2));

        r.put(rel(ApiMain.Banner), Api::banner);
        r.put(rel(ApiMain.Column), Api::columns);
        r.put(rel(ApiColumn.GetRight), Api::columns);
        r.put(rel(ApiMain.SubscribedColumn), Api::subscribedColumns);
        r.put(rel(ApiMain.NewList), Api::newsList);
        r.put(rel(ApiMain.Search), Api::search);
        r.put(rel(ApiMain.AuthorInfo), Api::authorInfo);
        r.put(rel(ApiMain.RecommentAuthor), Api::recommentAuthor);
        r.put(rel(ApiMain.ArticleType), Api::articleType);
        r.put(rel(ApiMain.ColumnInfo), q -> columnInfo(column(q.p("column_id")), optUser(q)));
        r.put(rel(ApiMain.SpecialColumnInfo), q -> columnInfo(column(q.p("column_id")), null));
        r.put(rel(ApiMain.Article), Api::article);
        r.put(rel(ApiMain.VersionJson), Api::version);
        r.put(rel(ApiMain.Recomment), Api::recomment);
        r.put(rel(ApiMain.Attention), Api::follow);
        r.put(rel(ApiMy.CancelAttention), Api::unfollow);
        r.put(rel(ApiMy.MyAttention), Api::myFollows);

        r.put(rel(ApiMain.ChatByNumber), q -> newChat(q, 1));
        r.put(rel(ApiMain.ChatByTime), q -> newChat(q, 2));
        r.put(rel(ApiMain.ChatList), Api::chatList);
        r.put(rel(ApiMain.EnterChat), Api::enterChat);
        r.put(rel(ApiMain.CancelChat), Api::cancelChat);
        r.put(rel(ApiMain.DelChat), Api::delChat);
        r.put(rel(ApiMain.PayChat), Api::payChat);

        r.put(rel(ApiMy.Message), Api::messages);
        r.put(rel(ApiMy.MyCollection), Api::myCollections);
        r.put(rel(ApiMy.CancelCollection), Api::uncollect);
        r.put(rel(ApiColumn.CancelCollection), Api::uncollect);
        r.put(rel(ApiColumn.Collection), Api::collect);
        r.put(rel(ApiColumn.Point), Api::like);
        r.put(rel(ApiColumn.Comment), Api::comment);
        r.put(rel(ApiColumn.Complaint), Api::complaint);
        r.put(rel(ApiColumn.GetColumnList), Api::columnArticles);
        r.put(rel(ApiColumn.Subscribe), Api::subscribe);
        r.put(rel(ApiColumn.SendMoneyToAuthor), Api::tip);
        r.put(rel(ApiMy.UpDatePasswd), Api::updatePassword);
        r.put(rel(ApiMy.ModifyName), Api::modifyName);
        r.put(rel(ApiMy.UpDateHeadImg), Api::updateHeadImg);
        r.put(rel(ApiMy.InviteCode), Api::inviteCode);
        r.put(rel(ApiMy.IncomeCost), Api::bills);
        r.put(rel(ApiMy.Recharge), Api::recharge);
        r.put(rel(ApiMy.CustomerUS), q -> {
            user(q);
            return m("chat_id", db.service_chat_id);
        });

        r.put(rel(ApiWallet.GetBalance), q -> user(q).balance);
        r.put(rel(ApiWallet.InOut), Api::entries);
        r.put(rel(ApiWallet.GetAccountList), Api::accounts);
        r.put(rel(ApiWallet.AddAccount), Api::addAccount);
        r.put(rel(ApiWallet.deleteAccount), Api::deleteAccount);
        r.put(rel(ApiWallet.SettingWord), Api::setCashPassword);
        r.put(rel(ApiWallet.UpdateWord), Api::changeCashPassword);

        String wx = rel(System.getProperty("wx.api_url", Backend.BASE + "sns/"));
        r.put(wx + "oauth2/access_token", Api::wxToken);
        r.put(wx + "userinfo", Api::wxUserInfo);
    }

    // ---- accounts ----

    private static Object login(Req q) {
        State.User u = byTel(q.p("tel"));
        if (u == null)
            throw fail("该手机号未注册");
        if (!u.password.equals(q.p("password")))
            throw fail("密码错误");
        u.type = 0;
        return signIn(u);
    }

    private static Object getVerifyCode(Req q) {
        String tel = tel(q);
        if ("1".equals(q.p("is_register")) && byTel(tel) != null)
            throw fail("手机号码已注册");
        String code = String.format("%04d", random.nextInt(10000));
        db.codes.put(tel, code);
        System.out.println("[backend] verify code for " + tel + ": " + code);
        return "";
    }

    private static Object register(Req q) {
        String tel = tel(q);
        checkCode(q, tel);
        if (byTel(tel) != null)
            throw fail("手机号码已注册");
        String password = password(q.p("newPWD"));
        String invite = q.p("invite_code");
        if (!invite.isEmpty() && byInviteCode(invite) == null)
            throw fail("邀请码不存在");
        State.User u = new State.User();
        u.user_id = db.next();
        u.tel = tel;
        u.password = password;
        u.user_name = "用户" + tel.substring(7);
        u.head_img = DEFAULT_HEAD;
        u.my_invite_code = "BX" + (10000 + Long.parseLong(u.user_id));
        u.invite_code = invite.isEmpty() ? null : invite;
        u.type = q.p("login_type").isEmpty() ? 0 : loginType(q);
        if (u.type != 0)
            bind(u, u.type, q.p("open_id"), q.p("open_head_img"));
        db.users.add(u);
        message(u, "系统消息", "欢迎注册，祝您投资顺利！");
        return signIn(u);
    }

    private static Object resetPassword(Req q) {
        String tel = tel(q);
        State.User u = byTel(tel);
        if (u == null)
            throw fail("该手机号未注册");
        checkCode(q, tel);
        u.password = password(q.p("newPWD"));
        return "";
    }

    /** 200 with the user when the phone is registered (the third-party id is bound), 201 when it must register. */
    private static Object isRegister(Req q) {
        String tel = tel(q);
        checkCode(q, tel);
        int type = loginType(q);
        State.User u = byTel(tel);
        if (u == null)
            throw new Fail("201", "该手机号未注册，请设置登录密码");
        bind(u, type, q.p("open_id"), q.p("open_head_img"));
        u.type = type;
        return signIn(u);
    }

    /** Sign-in with a QQ/WeChat id; 201 when no account has it bound yet. */
    private static Object bindThirdLogin(Req q) {
        int type = loginType(q);
        String openId = q.p("open_id");
        for (State.User u : db.users) {
            if (!openId.isEmpty() && openId.equals(type == 1 ? u.qq_id : u.wx_id)) {
                u.type = type;
                return signIn(u);
            }
        }
        throw new Fail("201", "该账号未绑定手机号");
    }

    private static Object bindByTel(Req q, int type) {
        State.User u = byTel(q.p("tel"));
        if (u == null)
            throw fail("该手机号未注册");
        bind(u, type, q.p("open_id"), q.p("open_head_img"));
        return "";
    }

    private static void bind(State.User u, int type, String openId, String head) {
        String name = type == 1 ? "QQ" : "微信";
        if (openId.isEmpty())
            throw fail("授权信息错误");
        String current = type == 1 ? u.qq_id : u.wx_id;
        if (!current.isEmpty() && !current.equals(openId))
            throw fail("该手机号已绑定其他" + name + "账号");
        for (State.User o : db.users)
            if (o != u && openId.equals(type == 1 ? o.qq_id : o.wx_id))
                throw fail("该" + name + "已绑定其他账号");
        if (type == 1)
            u.qq_id = openId;
        else
            u.wx_id = openId;
        if (!head.isEmpty() && DEFAULT_HEAD.equals(u.head_img))
            u.head_img = head;
    }

    private static Object updatePassword(Req q) {
        State.User u = user(q);
        if (!u.password.equals(q.p("passwd")))
            throw fail("原密码错误");
        u.password = password(q.p("newPWD"));
        return "";
    }

    private static Object modifyName(Req q) {
        State.User u = user(q);
        String name = q.p("user_name");
        if (name.isEmpty())
            throw fail("昵称不能为空");
        if (name.length() > 8)
            throw fail("昵称不能超过8个字");
        u.user_name = name;
        return "";
    }

    private static Object updateHeadImg(Req q) throws Exception {
        State.User u = user(q);
        byte[] img = q.files.get("head_img");
        if (img == null || img.length == 0)
            throw fail("请选择头像");
        String name = u.user_id + "_" + db.next() + ".jpg";
        Files.write(Backend.uploads().resolve(name), img);
        u.head_img = "upload/" + name;
        return url(u.head_img);
    }

    private static Object inviteCode(Req q) {
        State.User u = user(q);
        String code = q.p("invite_code");
        if (code.isEmpty())
            throw fail("邀请码不能为空");
        State.User owner = byInviteCode(code);
        if (owner == null || owner == u)
            throw fail("邀请码不存在");
        u.invite_code = code;
        return "";
    }

    private static Map<String, Object> signIn(State.User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return m("user_id", u.user_id, "token", u.token, "tel", u.tel, "user_name", u.user_name,
                "head_img", url(u.head_img), "invite_code", u.invite_code, "my_invite_code", u.my_invite_code,
                "qq_id", u.qq_id, "wx_id", u.wx_id, "type", u.type, "isWithdrawal", u.cash_passwd.isEmpty() ? 0 : 1);
    }

    private static String tel(Req q) {
        String tel = q.p("tel");
        if (!tel.matches("1\\d{10}"))
            throw fail("请输入正确的手机号码");
        return tel;
    }

    private static void checkCode(Req q, String tel) {
        String code = db.codes.get(tel);
        if (code == null)
            throw fail("请先获取验证码");
        if (!code.equals(q.p("code")))
            throw fail("验证码错误");
    }

    private static String password(String p) {
        if (p.length() < 6 || p.length() > 16)
            throw fail("密码长度应为6-16位");
        return p;
    }

    private static int loginType(Req q) {
        String t = q.p("login_type");
        if (!t.equals("1") && !t.equals("2"))
            throw fail("未知类型错误");
        return Integer.parseInt(t);
    }

    // ---- columns, articles, authors, news ----

    private static Object banner(Req q) {
        if (db.banners == null)
            return m();
        List<Object> list = new ArrayList<>();
        for (State.Banner b : db.banners)
            list.add(m("banner_img", url(b.banner_img), "type", b.type, "url_id", b.url_id));
        return m("banner", list);
    }

    private static Object newsList(Req q) {
        List<Object> list = new ArrayList<>();
        for (State.News n : page(q, newestFirst(db.news)))
            list.add(m("news_id", n.news_id, "title", n.title, "create_date", n.create_date));
        return list;
    }

    /** type 1: the free columns (home), type 2: the paid ones (recommended); a new batch each call when there are more. */
    private static Object columns(Req q) {
        String type = q.p("type");
        if (!type.equals("1") && !type.equals("2"))
            throw fail("类型错误");
        List<State.Column> all = new ArrayList<>();
        for (State.Column c : db.columns)
            if ((c.subscriber_pay == 0) == type.equals("1"))
                all.add(c);
        State.User u = optUser(q);
        List<Object> list = new ArrayList<>();
        for (State.Column c : batch("column" + type, all, 4))
            list.add(mainColumn(c, u));
        return list;
    }

    private static Object subscribedColumns(Req q) {
        State.User u = user(q);
        List<State.Column> mine = new ArrayList<>();
        for (State.Subscription s : db.subscriptions)
            if (s.user_id.equals(u.user_id) && s.expire_date.compareTo(now()) > 0)
                mine.add(column(s.column_id));
        List<Object> list = new ArrayList<>();
        for (State.Column c : page(q, mine))
            list.add(mainColumn(c, u));
        return list;
    }

    private static Map<String, Object> mainColumn(State.Column c, State.User u) {
        State.Article a = latest(c);
        State.Subscription s = subscription(u, c);
        return m("column_id", c.column_id, "column_name", c.column_name, "title", a.title, "article_id", a.article_id,
                "article_img", url(a.article_img), "content", a.summary, "create_date", a.create_date,
                "head_img", url(author(c.author_id).head_img), "column_img", url(c.column_img), "author_id", c.author_id,
                "is_specail", c.is_specail, "point_count", String.valueOf(points(a)),
                "subscriber_pay", String.valueOf(c.subscriber_pay), "subscriber_pay_str", payStr(c),
                "expire_date", s == null ? null : s.expire_date);
    }

    /** A row of an author with one column (search, follows, authors by type). */
    private static Map<String, Object> followRow(State.Column c, State.User u) {
        State.Author au = author(c.author_id);
        State.Article a = latest(c);
        return m("author_id", au.author_id, "author_name", au.author_name, "head_img", url(au.head_img),
                "column_id", c.column_id, "column_name", c.column_name, "article_id", a.article_id,
                "create_date", a.create_date, "is_specail", String.valueOf(c.is_specail),
                "is_subscribed", subscribed(u, c) ? "1" : "", "subscriber_pay", String.valueOf(c.subscriber_pay));
    }

    private static Object search(Req q) {
        String key = q.p("key");
        if (key.isEmpty())
            throw fail("请输入搜索内容");
        State.User u = optUser(q);
        List<Object> list = new ArrayList<>();
        for (State.Column c : db.columns)
            if (c.column_name.contains(key) || author(c.author_id).author_name.contains(key))
                list.add(followRow(c, u));
        return list;
    }

    private static Object recommentAuthor(Req q) {
        List<Object> list = new ArrayList<>();
        for (State.Author a : batch("author", db.authors, 3)) {
            State.Column c = columnsOf(a).get(0);
            list.add(m("author_id", a.author_id, "author_name", a.author_name, "head_img", url(a.head_img),
                    "column_name", c.column_name, "create_date", latest(c).create_date));
        }
        return list;
    }

    private static Object authorInfo(Req q) {
        State.Author a = author(q.p("author_id"));
        State.User u = optUser(q);
        List<Object> columns = new ArrayList<>();
        for (State.Column c : columnsOf(a)) {
            State.Article x = latest(c);
            columns.add(m("column_id", c.column_id, "column_name", c.column_name, "column_img", url(c.column_img),
                    "article_id", x.article_id, "title", x.title, "content", x.summary, "article_img", url(x.article_img),
                    "create_date", x.create_date, "point_count", String.valueOf(points(x)), "head_img", url(a.head_img),
                    "subscriber_pay", String.valueOf(c.subscriber_pay), "is_specail", String.valueOf(c.is_specail),
                    "is_subscribed", subscribed(u, c) ? "1" : "", "is_try_read", String.valueOf(x.is_try_read)));
        }
        int fans = a.fans;
        for (State.Link f : db.follows)
            if (f.target_id.equals(a.author_id))
                fans++;
        Map<String, Object> author = m("author_name", a.author_name, "head_img", url(a.head_img),
                "profession", a.profession, "content", a.content, "fans_count", String.valueOf(fans),
                "level", a.level,
                "is_focus", u != null && link(db.follows, u, a.author_id) != null ? "1" : "0");
        return m("author", author, "column", columns);
    }

    private static Object articleType(Req q) {
        int type = type(q.p("type"));
        State.User u = optUser(q);
        List<State.Article> all = new ArrayList<>();
        for (State.Article a : db.articles)
            if (a.type == type)
                all.add(a);
        List<Object> list = new ArrayList<>();
        for (State.Article a : page(q, newestFirst(all))) {
            State.Column c = column(a.column_id);
            State.Author au = author(c.author_id);
            list.add(m("article_id", a.article_id, "title", a.title, "create_date", a.create_date, "type", a.type,
                    "is_try_read", String.valueOf(a.is_try_read), "column_id", c.column_id, "column_name", c.column_name,
                    "is_specail", String.valueOf(c.is_specail), "subscriber_pay", String.valueOf(c.subscriber_pay),
                    "is_subscribed", subscribed(u, c) ? "1" : "", "author_id", au.author_id,
                    "author_name", au.author_name, "head_img", url(au.head_img)));
        }
        return list;
    }

    static Map<String, Object> columnInfo(State.Column c, State.User u) {
        String page = (c.is_specail == 1 ? WebApi.url_special : WebApi.url_column) + c.column_id;
        return m("column_id", c.column_id, "author_id", c.author_id, "column_img", url(c.column_img),
                "is_subscribed", subscribed(u, c) ? 1 : 0, "subscriber_pay", String.valueOf(c.subscriber_pay),
                "subscriber_pay_str", payStr(c),
                "share", m("title", c.column_name, "sub_title", c.content, "head_img", url(c.column_img), "url", page));
    }

    private static Object article(Req q) {
        State.Article a = article(q.p("article_id"));
        State.Column c = column(a.column_id);
        State.User u = optUser(q);
        return m("column_id", c.column_id, "author_id", c.author_id, "subscriber_pay", c.subscriber_pay,
                "subscriber_pay_str", payStr(c), "is_subscribed", subscribed(u, c) ? 1 : 0, "is_comment", a.is_comment,
                "is_point", u != null && link(db.likes, u, a.article_id) != null ? 1 : 0,
                "is_collection", u != null && link(db.collections, u, a.article_id) != null ? 1 : 0,
                "point_count", points(a),
                "share", m("title", a.title, "sub_title", c.column_name, "head_img", url(a.article_img),
                        "url", WebApi.url_article + a.article_id));
    }

    /** A column's articles that the user may read: all for a subscriber, the free ones otherwise. */
    private static Object columnArticles(Req q) {
        State.Column c = column(q.p("column_id"));
        State.User u = optUser(q);
        List<State.Article> all = new ArrayList<>();
        for (State.Article a : db.articles)
            if (a.column_id.equals(c.column_id) && readable(u, a))
                all.add(a);
        List<Object> list = new ArrayList<>();
        for (State.Article a : page(q, newestFirst(all)))
            list.add(m("article_id", a.article_id, "title", a.title, "content", a.summary, "article_img", url(a.article_img),
                    "create_date", a.create_date, "point_count", String.valueOf(points(a))));
        return list;
    }

    private static Object version(Req q) {
        Map<String, String> v = new LinkedHashMap<>(db.version);
        v.put("url", url(v.get("url")));
        return v;
    }

    /** The page of an article of the type (1-4), the one after the current article. */
    private static Object recomment(Req q) throws Exception {
        int type = type(q.p("type_id"));
        List<State.Article> all = new ArrayList<>();
        for (State.Article a : db.articles)
            if (a.type == type)
                all.add(a);
        if (all.isEmpty())
            throw fail("暂无推荐内容");
        State.Article a = all.get(0);
        for (int i = 0; i < all.size(); i++)
            if (all.get(i).article_id.equals(q.p("article_id")))
                a = all.get((i + 1) % all.size());
        State.Column c = column(a.column_id);
        // The app reads these three values from the URL as they stand (no decoding); the name stays unencoded.
        return Backend.BASE + "webApi/recommend?article_id=" + a.article_id + "&column_name=" + c.column_name
                + "&column_id=" + c.column_id;
    }

    // ---- follows, collections, likes, comments, complaints ----

    private static Object follow(Req q) {
        State.User u = user(q);
        State.Author a = author(q.p("author_id"));
        if (link(db.follows, u, a.author_id) != null)
            throw fail("您已关注该作者");
        addLink(db.follows, u, a.author_id);
        return "";
    }

    private static Object unfollow(Req q) {
        State.User u = user(q);
        State.Link f = link(db.follows, u, q.p("author_id"));
        if (f == null)
            throw fail("您未关注该作者");
        db.follows.remove(f);
        return "";
    }

    private static Object myFollows(Req q) {
        State.User u = user(q);
        List<State.Link> mine = newestFirst(db.follows, u);
        List<Object> list = new ArrayList<>();
        for (State.Link f : page(q, mine))
            list.add(followRow(columnsOf(author(f.target_id)).get(0), u));
        return list;
    }

    private static Object collect(Req q) {
        State.User u = user(q);
        State.Article a = article(q.p("article_id"));
        if (link(db.collections, u, a.article_id) == null)
            addLink(db.collections, u, a.article_id);
        return "";
    }

    private static Object uncollect(Req q) {
        State.User u = user(q);
        State.Link l = link(db.collections, u, q.p("article_id"));
        if (l == null)
            throw fail("该文章未收藏");
        db.collections.remove(l);
        return "";
    }

    private static Object myCollections(Req q) {
        State.User u = user(q);
        List<State.Link> mine = newestFirst(db.collections, u);
        List<Object> list = new ArrayList<>();
        for (State.Link l : page(q, mine)) {
            State.Article a = article(l.target_id);
            list.add(m("article_id", a.article_id, "title", a.title, "create_date", a.create_date,
                    "column_name", column(a.column_id).column_name));
        }
        return list;
    }

    private static Object like(Req q) {
        State.User u = user(q);
        State.Article a = article(q.p("article_id"));
        if (link(db.likes, u, a.article_id) != null)
            throw fail("您已经点过赞了");
        addLink(db.likes, u, a.article_id);
        return "";
    }

    private static Object comment(Req q) {
        State.User u = user(q);
        State.Article a = article(q.p("article_id"));
        if (a.is_comment != 1)
            throw fail("该文章暂不支持评论");
        if (q.p("content").isEmpty())
            throw fail("请输入评论内容");
        State.Comment c = new State.Comment();
        c.user_id = u.user_id;
        c.article_id = a.article_id;
        c.content = q.p("content");
        c.date = now();
        db.comments.add(c);
        return "";
    }

    private static Object complaint(Req q) {
        String tel = tel(q);
        if (q.p("content").isEmpty())
            throw fail("请输入投诉信息");
        String type = q.p("type");
        if (type.equals("1"))
            column(q.p("column_id"));
        else if (type.equals("2"))
            author(q.p("author_id"));
        else
            throw fail("投诉类型错误");
        State.Complaint c = new State.Complaint();
        c.type = type;
        c.tel = tel;
        c.content = q.p("content");
        c.column_id = q.p("column_id");
        c.author_id = q.p("author_id");
        c.date = now();
        db.complaints.add(c);
        return "";
    }

    // ---- subscriptions, tips ----

    private static Object subscribe(Req q) {
        State.User u = user(q);
        State.Column c = column(q.p("column_id"));
        long months = number(q.p("count"), "订阅时长不正确");
        if (months < 1 || months > 120)
            throw fail("订阅时长不正确");
        pay(u, "订阅", c.subscriber_pay * months);
        author(c.author_id).income += c.subscriber_pay * months;
        State.Subscription s = subscription(u, c);
        if (s == null) {
            s = new State.Subscription();
            s.user_id = u.user_id;
            s.column_id = c.column_id;
            s.expire_date = now();
            db.subscriptions.add(s);
        }
        Calendar cal = Calendar.getInstance();
        try {
            if (s.expire_date.compareTo(now()) > 0)
                cal.setTime(format().parse(s.expire_date));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        cal.add(Calendar.MONTH, (int) months);
        s.expire_date = format().format(cal.getTime());
        message(u, "支付消息", "您已订阅《" + c.column_name + "》" + months + "个月，支付￥" + yuan(c.subscriber_pay * months));
        return "";
    }

    private static Object tip(Req q) {
        State.User u = user(q);
        State.Article a = article(q.p("article_id"));
        long money = number(q.p("money"), "请输入金额");
        if (money <= 0)
            throw fail("请输入金额");
        if (money > 9999900)
            throw fail("最高打赏金额为99999。");
        State.Author au = author(column(a.column_id).author_id);
        pay(u, "打赏", money);
        au.income += money;
        message(u, "支付消息", "您打赏了" + au.author_name + "￥" + yuan(money));
        return "";
    }

    // ---- chat orders ----

    private static Object newChat(Req q, int type) {
        State.User u = user(q);
        State.Author a = author(q.p("author_id"));
        if (q.p("question").isEmpty())
            throw fail("填写内容不能为空");
        State.Chat c = new State.Chat();
        if (type == 2) {
            c.start_date = number(q.p("start_date"), "请选择时间");
            c.end_date = number(q.p("end_date"), "请选择时间");
            if (c.start_date > c.end_date)
                throw fail("开始时间不能大于结束时间，请重新设置");
        }
        c.chat_id = db.next();
        c.user_id = u.user_id;
        c.author_id = a.author_id;
        c.type = type;
        c.status = 1;
        c.question = q.p("question");
        c.create_date = now();
        db.chats.add(c);
        return "";
    }

    private static Object chatList(Req q) {
        State.User u = user(q);
        String type = q.p("type");
        if (!type.equals("1") && !type.equals("2"))
            throw fail("类型错误");
        List<State.Chat> mine = new ArrayList<>();
        for (State.Chat c : db.chats)
            if (c.user_id.equals(u.user_id) && String.valueOf(c.type).equals(type) && !c.deleted)
                mine.add(c);
        Collections.reverse(mine);
        List<Object> list = new ArrayList<>();
        for (State.Chat c : page(q, mine)) {
            State.Author a = author(c.author_id);
            list.add(m("chat_id", c.chat_id, "author_name", a.author_name, "head_img", url(a.head_img),
                    "create_date", c.create_date, "status", String.valueOf(c.status)));
        }
        return list;
    }

    private static Object enterChat(Req q) {
        State.Chat c = chat(q.p("chat_id"));
        State.Author a = author(c.author_id);
        List<Object> rows = new ArrayList<>();
        if (c.type == 1) {
            rows.add(m("title", "问题", "content", c.question));
            if (c.money > 0)
                rows.add(m("title", "报价", "content", "￥" + yuan(c.money)));
            if (c.answer != null)
                rows.add(m("title", "回答", "content", c.answer));
        } else {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            rows.add(m("title", "预约咨询", "content", c.question, "start_date", f.format(new Date(c.start_date)),
                    "end_date", f.format(new Date(c.end_date))));
        }
        return m("status", String.valueOf(c.status), "money", c.money > 0 ? String.valueOf(c.money) : null,
                "author_id", a.author_id, "author_tel", a.tel, "author_head_img", url(a.head_img),
                "user_tel", userById(c.user_id).tel, c.type == 1 ? "byNumber" : "byTime", rows);
    }

    private static Object cancelChat(Req q) {
        State.Chat c = ownChat(q);
        if (c.status != 1 && c.status != 2)
            throw fail("当前订单状态不能取消");
        c.status = 0;
        return "";
    }

    private static Object delChat(Req q) {
        State.Chat c = ownChat(q);
        if (c.status != 0 && c.status != 5 && !(c.type == 1 && c.status == 4))
            throw fail("订单未完成，不能删除");
        c.deleted = true;
        return "";
    }

    private static Object payChat(Req q) {
        State.Chat c = ownChat(q);
        if (c.status != 2)
            throw fail("当前订单状态不能支付");
        State.User u = userById(c.user_id);
        if (u.cash_passwd.isEmpty())
            throw fail("请先设置支付密码");
        if (!u.cash_passwd.equals(q.p("passwd")))
            throw fail("支付密码错误");
        pay(u, "咨询", c.money);
        author(c.author_id).income += c.money;
        c.status = 3;
        message(u, "支付消息", "咨询订单支付成功，金额￥" + yuan(c.money));
        return "";
    }

    private static State.Chat chat(String id) {
        for (State.Chat c : db.chats)
            if (c.chat_id.equals(id) && !c.deleted)
                return c;
        throw fail("订单不存在");
    }

    private static State.Chat ownChat(Req q) {
        State.User u = user(q);
        State.Chat c = chat(q.p("chat_id"));
        if (!c.user_id.equals(u.user_id))
            throw fail("订单不存在");
        return c;
    }

    // ---- wallet, messages ----

    private static Object entries(Req q) {
        State.User u = user(q);
        List<State.Entry> mine = new ArrayList<>();
        for (State.Entry e : db.entries)
            if (e.user_id.equals(u.user_id) && !e.trade_type.equals("提现"))
                mine.add(e);
        Collections.reverse(mine);
        List<Object> list = new ArrayList<>();
        for (State.Entry e : page(q, mine))
            list.add(m("trade_type", e.trade_type, "trade_money", String.valueOf(e.trade_money), "trade_status", "1",
                    "trade_date", e.trade_date));
        return list;
    }

    /** The user's spending (everything but top-ups); money as yuan text. */
    private static Object bills(Req q) {
        State.User u = user(q);
        List<State.Entry> mine = new ArrayList<>();
        for (State.Entry e : db.entries)
            if (e.user_id.equals(u.user_id) && !e.trade_type.equals("充值"))
                mine.add(e);
        Collections.reverse(mine);
        List<Object> list = new ArrayList<>();
        for (State.Entry e : page(q, mine))
            list.add(m("trade_status", "交易成功", "trade_date", e.trade_date, "trade_money", yuan(e.trade_money),
                    "trade_type", e.trade_type));
        return list;
    }

    /** A charge for the payment SDK, kept unpaid: the payment stand-in makes no payment. */
    private static Object recharge(Req q) {
        State.User u = user(q);
        long money = number(q.p("money"), "请输入金额");
        if (money <= 0)
            throw fail("请输入金额");
        if (money > 9999900)
            throw fail("最高充值金额为99999。");
        String type = q.p("type");
        if (!type.equals("1") && !type.equals("2"))
            throw fail("请选择支付方式");
        State.Charge c = new State.Charge();
        c.id = "ch_" + db.next();
        c.user_id = u.user_id;
        c.amount = money;
        c.channel = type.equals("1") ? "alipay" : "wx";
        db.charges.add(c);
        return m("id", c.id, "object", "charge", "order_no", c.id.substring(3), "amount", c.amount, "channel", c.channel,
                "currency", "cny", "subject", "钱包充值", "paid", false, "livemode", false);
    }

    private static Object accounts(Req q) {
        State.User u = user(q);
        List<Object> list = new ArrayList<>();
        for (State.Account a : db.accounts) {
            if (a.user_id.equals(u.user_id)) {
                State.Bank b = bank(a.bank_id);
                list.add(m("account_id", a.account_id, "bank_name", b.bank_name, "bank_img", url(b.bank_img),
                        "account_number", a.account_number));
            }
        }
        return list;
    }

    private static Object addAccount(Req q) {
        State.User u = user(q);
        if (q.p("name").isEmpty())
            throw fail("请输入持卡人姓名");
        String tel = tel(q);
        String number = q.p("account_number");
        if (!number.matches("\\d{12,19}"))
            throw fail("请输入正确的银行卡号");
        bank(q.p("bank_id"));
        for (State.Account a : db.accounts)
            if (a.user_id.equals(u.user_id) && a.account_number.equals(number))
                throw fail("该银行卡已添加");
        State.Account a = new State.Account();
        a.account_id = db.next();
        a.user_id = u.user_id;
        a.name = q.p("name");
        a.tel = tel;
        a.account_number = number;
        a.bank_id = q.p("bank_id");
        db.accounts.add(a);
        return "";
    }

    private static Object deleteAccount(Req q) {
        for (Iterator<State.Account> i = db.accounts.iterator(); i.hasNext(); ) {
            if (i.next().account_id.equals(q.p("account_id"))) {
                i.remove();
                return "";
            }
        }
        throw fail("银行卡不存在");
    }

    private static Object setCashPassword(Req q) {
        State.User u = user(q);
        if (!u.cash_passwd.isEmpty())
            throw fail("提现密码已设置");
        u.cash_passwd = cashPassword(q.p("newPWD"));
        return "";
    }

    private static Object changeCashPassword(Req q) {
        State.User u = user(q);
        if (u.cash_passwd.isEmpty())
            throw fail("请先设置提现密码");
        if (!u.cash_passwd.equals(q.p("cash_passwd")))
            throw fail("原提现密码错误");
        u.cash_passwd = cashPassword(q.p("newPWD"));
        return "";
    }

    private static String cashPassword(String p) {
        if (!p.matches("\\d{6}"))
            throw fail("提现密码为6位数字");
        return p;
    }

    private static Object messages(Req q) {
        State.User u = user(q);
        List<Object> list = new ArrayList<>();
        for (State.Message msg : db.messages)
            if (msg.user_id.equals(u.user_id))
                list.add(0, m("msg_type", msg.msg_type, "msg_content", msg.msg_content, "msg_date", msg.msg_date));
        return list;
    }

    private static void pay(State.User u, String what, long money) {
        if (u.balance < money)
            throw fail("余额不足，请先充值");
        u.balance -= money;
        entry(u, what, money);
    }

    static void entry(State.User u, String type, long money) {
        State.Entry e = new State.Entry();
        e.user_id = u.user_id;
        e.trade_type = type;
        e.trade_money = money;
        e.trade_date = now();
        db.entries.add(e);
    }

    static void message(State.User u, String type, String content) {
        State.Message msg = new State.Message();
        msg.user_id = u.user_id;
        msg.msg_type = type;
        msg.msg_content = content;
        msg.msg_date = now();
        db.messages.add(msg);
    }

    // ---- WeChat sign-in (no envelope) ----

    private static Object wxToken(Req q) {
        String code = q.p("code");
        // WeChat also requires appid and secret and accepts only codes it issued to that app; here
        // neither appid nor secret is read, and any non-empty code with grant_type
        // authorization_code is accepted once.
        if (code.isEmpty() || !q.p("grant_type").equals("authorization_code"))
            return new Plain(m("errcode", 40029, "errmsg", "invalid code"));
        if (db.wx_codes.contains(code))
            return new Plain(m("errcode", 40163, "errmsg", "code been used"));
        db.wx_codes.add(code);
        String token = "wxat" + db.next();
        // Every accepted code maps to the one configured user, db.wx_user, whichever account
        // approved the sign-in. On WeChat the openid is that of the approving user and differs per
        // app.
        db.wx_tokens.put(token, db.wx_user.openid);
        // expires_in says 7200 s, as WeChat does, but the token is stored with no time and is
        // never removed in this class, so it stays valid. The refresh_token is made up on the spot
        // and is not stored.
        return new Plain(m("access_token", token, "expires_in", 7200, "refresh_token", "wxrt" + db.next(),
                "openid", db.wx_user.openid, "scope", "snsapi_userinfo"));
    }

    private static Object wxUserInfo(Req q) {
        State.WxUser w = db.wx_user;
        // Only the openid and access_token pair is checked; the lang parameter, which WeChat uses
        // to localize place names, is not read.
        if (!q.p("openid").equals(db.wx_tokens.get(q.p("access_token"))))
            return new Plain(m("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest"));
        // The profile fields always come from db.wx_user rather than from the token's owner, and
        // privilege is always an empty list.
        return new Plain(m("openid", w.openid, "nickname", w.nickname, "sex", w.sex, "province", w.province,
                "city", w.city, "country", w.country, "headimgurl", url(w.headimgurl), "privilege", new ArrayList<>(),
                "unionid", w.unionid));
    }

    // ---- lookups and helpers ----

    static Fail fail(String detail) {
        return new Fail("400", detail);
    }

    /** The caller: by user_id, else by token. */
    static State.User user(Req q) {
        State.User u = optUser(q);
        if (u == null)
            throw new Fail("401", "请先登录");
        return u;
    }

    static State.User optUser(Req q) {
        for (State.User u : db.users)
            if (q.p("user_id").isEmpty() ? q.p("token").equals(u.token) : q.p("user_id").equals(u.user_id))
                return u;
        return null;
    }

    static State.User userById(String id) {
        for (State.User u : db.users)
            if (u.user_id.equals(id))
                return u;
        return null;
    }

    private static State.User byTel(String tel) {
        for (State.User u : db.users)
            if (u.tel.equals(tel))
                return u;
        return null;
    }

    private static State.User byInviteCode(String code) {
        for (State.User u : db.users)
            if (code.equals(u.my_invite_code))
                return u;
        return null;
    }

    static State.Author author(String id) {
        for (State.Author a : db.authors)
            if (a.author_id.equals(id))
                return a;
        throw fail("作者不存在");
    }

    static State.Column column(String id) {
        for (State.Column c : db.columns)
            if (c.column_id.equals(id))
                return c;
        throw fail("专栏不存在");
    }

    static State.Article article(String id) {
        for (State.Article a : db.articles)
            if (a.article_id.equals(id))
                return a;
        throw fail("文章不存在");
    }

    private static State.Bank bank(String id) {
        for (State.Bank b : db.banks)
            if (b.bank_id.equals(id))
                return b;
        throw fail("请选择银行");
    }

    static List<State.Column> columnsOf(State.Author a) {
        List<State.Column> list = new ArrayList<>();
        for (State.Column c : db.columns)
            if (c.author_id.equals(a.author_id))
                list.add(c);
        return list;
    }

    /** The newest article of a column (every seeded column has one). */
    static State.Article latest(State.Column c) {
        State.Article latest = null;
        for (State.Article a : db.articles)
            if (a.column_id.equals(c.column_id) && (latest == null || a.create_date.compareTo(latest.create_date) > 0))
                latest = a;
        return latest;
    }

    static int points(State.Article a) {
        int n = a.point_count;
        for (State.Link l : db.likes)
            if (l.target_id.equals(a.article_id))
                n++;
        return n;
    }

    private static State.Subscription subscription(State.User u, State.Column c) {
        if (u != null)
            for (State.Subscription s : db.subscriptions)
                if (s.user_id.equals(u.user_id) && s.column_id.equals(c.column_id))
                    return s;
        return null;
    }

    static boolean subscribed(State.User u, State.Column c) {
        State.Subscription s = subscription(u, c);
        return s != null && s.expire_date.compareTo(now()) > 0;
    }

    /** Whether the user may read the whole article: free column, subscribed, or a free-trial article. */
    static boolean readable(State.User u, State.Article a) {
        State.Column c = column(a.column_id);
        return c.subscriber_pay == 0 || a.is_try_read == 1 || subscribed(u, c);
    }

    private static State.Link link(List<State.Link> links, State.User u, String target) {
        for (State.Link l : links)
            if (l.user_id.equals(u.user_id) && l.target_id.equals(target))
                return l;
        return null;
    }

    /** The user's links, newest first. */
    private static List<State.Link> newestFirst(List<State.Link> links, State.User u) {
        List<State.Link> mine = new ArrayList<>();
        for (State.Link l : links)
            if (l.user_id.equals(u.user_id))
                mine.add(l);
        Collections.reverse(mine);
        return mine;
    }

    private static void addLink(List<State.Link> links, State.User u, String target) {
        State.Link l = new State.Link();
        l.user_id = u.user_id;
        l.target_id = target;
        links.add(l);
    }

    static String payStr(State.Column c) {
        return c.subscriber_pay == 0 ? "免费" : "￥" + yuan(c.subscriber_pay) + "/月";
    }

    static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static int type(String t) {
        if (!t.matches("[1-4]"))
            throw fail("类型错误");
        return Integer.parseInt(t);
    }

    private static long number(String s, String detail) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw fail(detail);
        }
    }

    /** The page asked for (page 1-based, pageSize), or everything when pageSize is absent. */
    private static <T> List<T> page(Req q, List<T> all) {
        long page = q.p("page").isEmpty() ? 1 : Math.max(1, number(q.p("page"), "页码错误"));
        long size = q.p("pageSize").isEmpty() ? all.size() : Math.max(1, number(q.p("pageSize"), "页码错误"));
        int from = (int) Math.min(all.size(), (page - 1) * size);
        return all.subList(from, (int) Math.min(all.size(), from + size));
    }

    /** Up to n items, the next ones on each call ("换一批"). */
    private static <T> List<T> batch(String name, List<T> all, int n) {
        Integer calls = db.batches.get(name);
        db.batches.put(name, calls == null ? 1 : calls + 1);
        if (all.size() <= n)
            return all;
        List<T> list = new ArrayList<>();
        int start = (calls == null ? 0 : calls) * n;
        for (int i = 0; i < n; i++)
            list.add(all.get((start + i) % all.size()));
        return list;
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.sort(copy, (a, b) -> date(b).compareTo(date(a)));
        return copy;
    }

    private static String date(Object o) {
        return o instanceof State.News ? ((State.News) o).create_date : ((State.Article) o).create_date;
    }

    static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    static String now() {
        return format().format(new Date());
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
