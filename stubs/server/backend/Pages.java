// Part of the stand-in for the app's own backend (not to be had here): see Backend.
package backend;

import com.belderex.view.constants.Constants.URL.ApiMy;
import com.belderex.view.constants.Constants.URL.WebApi;

import java.util.Map;

import static backend.Backend.Fail;
import static backend.Backend.Page;
import static backend.Backend.Req;
import static backend.Backend.Route;
import static backend.Backend.db;
import static backend.Backend.rel;
import static backend.Backend.url;

/**
 * The HTML pages the app loads. Buttons are links to "action:..." URLs, which the app's ChromeWebViewClientUtils
 * catches (gratuity, comment, complaint, getAuthorInfo, getColumnInfo).
 */
class Pages {
    static void routes(Map<String, Route> r) {
        r.put("apiMain/getNews", q -> page(() -> {
            State.News n = null;
            for (State.News x : db.news)
                if (x.news_id.equals(q.p("news_id")))
                    n = x;
            if (n == null)
                throw Api.fail("新闻不存在");
            return html(n.title, "<h2>" + esc(n.title) + "</h2><p class=\"d\">" + n.create_date + "</p>" + n.content);
        }));
        r.put("apiPublic/agreement", q -> page(() -> html("用户协议", db.pages.get("agreement"))));
        r.put(rel(ApiMy.About), q -> page(() -> html("申请成为作者", db.pages.get("about"))));
        r.put(rel(WebApi.url_column), q -> page(() -> column(Api.column(q.p("column_id")))));
        r.put(rel(WebApi.url_special), q -> page(() -> column(Api.column(q.p("column_id")))));
        r.put(rel(WebApi.url_article), q -> page(() -> article(q, Api.optUser(q))));
        r.put("webApi/recommend", q -> page(() -> article(q, null)));
    }

    interface Body {
        String get();
    }

    private static Page page(Body body) {
        try {
            return new Page(body.get());
        } catch (Fail f) {
            return new Page(html("提示", "<p>" + esc(f.getMessage()) + "</p>"));
        }
    }

    /** A column or special column: its price, introduction and articles. */
    private static String column(State.Column c) {
        State.Author a = Api.author(c.author_id);
        StringBuilder b = new StringBuilder();
        b.append("<img src=\"").append(url(c.column_img)).append("\" width=\"100%\"/>")
                .append("<h2>").append(esc(c.column_name)).append(c.is_specail == 1 ? "（专题）" : "").append("</h2>")
                .append("<p><a href=\"action:getAuthorInfo\">作者：").append(esc(a.author_name)).append("</a></p>")
                .append("<p>").append(esc(Api.payStr(c))).append("</p>")
                .append("<p>").append(esc(c.content)).append("</p><h3>文章</h3><ul>");
        for (State.Article x : db.articles)
            if (x.column_id.equals(c.column_id))
                b.append("<li>").append(esc(x.title)).append(x.is_try_read == 1 ? "（试读）" : "")
                        .append(" <span class=\"d\">").append(x.create_date).append("</span></li>");
        b.append("</ul><p><a href=\"action:complaint\">投诉</a></p>");
        return html(c.column_name, b.toString());
    }

    /** An article: the whole text when the user may read it, otherwise its summary and a note to subscribe. */
    private static String article(Req q, State.User u) {
        State.Article x = Api.article(q.p("article_id"));
        State.Column c = Api.column(x.column_id);
        State.Author a = Api.author(c.author_id);
        StringBuilder b = new StringBuilder();
        b.append("<h2>").append(esc(x.title)).append("</h2>")
                .append("<p class=\"d\"><a href=\"action:getColumnInfo\">").append(esc(c.column_name)).append("</a> ")
                .append("<a href=\"action:getAuthorInfo\">").append(esc(a.author_name)).append("</a> ")
                .append(x.create_date).append("</p>");
        if (Api.readable(u, x))
            b.append(x.content);
        else
            b.append("<p>").append(esc(x.summary)).append("</p><p>订阅专栏后阅读全文（").append(esc(Api.payStr(c)))
                    .append("）</p>");
        b.append("<p>赞 ").append(Api.points(x)).append("</p><p><a href=\"action:gratuity\">打赏</a> ");
        if (x.is_comment == 1)
            b.append("<a href=\"action:comment\">评论</a> ");
        b.append("<a href=\"action:complaint\">投诉</a></p>");
        if (x.is_comment == 1) {
            b.append("<h3>评论</h3>");
            for (State.Comment m : db.comments)
                if (m.article_id.equals(x.article_id))
                    b.append("<p>").append(esc(Api.userById(m.user_id).user_name)).append("：").append(esc(m.content))
                            .append(" <span class=\"d\">").append(m.date).append("</span></p>");
        }
        return html(x.title, b.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/><title>" + esc(title)
                + "</title><style>body{font-family:sans-serif;padding:8px}.d{color:#999;font-size:small}"
                + "a{color:#d33;text-decoration:none}</style></head><body>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
