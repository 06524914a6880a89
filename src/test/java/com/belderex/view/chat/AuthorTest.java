/*
 * Robolectric tests of the author page: following and unfollowing after a confirmation, the chat
 * sheet leading to a question or a timed chat, the follow list reacting to an unfollow, and the
 * logged-out prompts. Helpers build an author page and wait for its name, confirm centre dialogs
 * after checking their title, pick sheet items by text, and move the time picker's year wheel.
 * Follows and chats are read from the backend's in-memory state. Where one page opens another, the
 * test builds the next activity from the recorded intent and passes result codes back by hand.
 */
package com.belderex.view.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belderex.view.AppTestBase;
import com.belderex.view.MainActivity;
import com.belderex.view.R;
import com.belderex.view.activity.chat.ChatTimeActivity;
import com.belderex.view.activity.chat.OneChatActivity;
import com.belderex.view.activity.my.FollowActivity;
import com.belderex.view.activity.author.AuthorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthorTest extends AppTestBase {

    /**
     * Builds the page for an author id and waits until the name view has text, which shows the
     * author details have loaded.
     */
    static Activity author(String authorId) throws Exception {
        Intent intent = new Intent().putExtra("author_id", authorId);
        final Activity a = Robolectric.buildActivity(AuthorActivity.class, intent).setup().get();
        waitUntil(() -> text(a, R.id.tvNameForAuthor).length() > 0);
        return a;
    }

    /** Confirms the latest centre dialog, after checking its title. */
    static void confirm(String title) {
        // Fails the test if the latest dialog's title differs, then presses its right-hand button.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(R.id.dialog_center_title)).getText().toString());
        d.findViewById(R.id.dialog_center_right).performClick();
    }

    /**
     * Scans every follow link for one from user 1, the seeded user, to the given target.
     */
    static boolean follows(String authorId) {
        for (State.Link f : Backend.state().follows)
            if (f.user_id.equals("1") && f.target_id.equals(authorId)) return true;
        return false;
    }

    @Test
    public void followAndUnfollowAfterConfirmCountsFromServer() throws Exception {
        loginSeedUser();
        final Activity a = author("1");
        // Counts come from the server: 120 followers and level 3 for author 1.
        assertEquals("粉丝120", text(a, R.id.tvLikeForAuthor));
        assertEquals("等级3", text(a, R.id.tvFollowCountForAuthor));
        final CheckBox box = (CheckBox) a.findViewById(R.id.tvFollowTAForAuthor);
        // The box is checked while the seed user does not follow the author, and following
        // unchecks it.
        assertTrue(box.isChecked());

        a.findViewById(R.id.linearFollowTAForAuthor).performClick();
        confirm("确定关注TA？");
        waitUntil(() -> !box.isChecked());
        assertEquals("关注成功", toast());
        assertTrue(follows("1"));
        // A freshly built page for the same author shows 121, so the count comes back from the
        // server after the follow.
        assertEquals("粉丝121", text(author("1"), R.id.tvLikeForAuthor));

        a.findViewById(R.id.linearFollowTAForAuthor).performClick();
        confirm("确定取消关注？");
        waitUntil(box::isChecked);
        assertFalse(follows("1"));

        // The user-info row makes the include_info panel visible with the author's title text.
        a.findViewById(R.id.linearUserInfoForAuthor).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.include_info).getVisibility());
        assertTrue(texts(a.findViewById(R.id.include_info)).contains("宏观经济分析师"));
    }

    /** Opens the author page's chat sheet and picks an item; returns what the author page started. */
    static Intent chatSheet(Activity author, String item) {
        author.findViewById(R.id.linearChatTAForAuthor).performClick();
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sheet_items);
        // Clicks every TextView child whose text equals the item; whatever the author page started
        // is then taken from its queue.
        for (int i = 0; i < items.getChildCount(); i++)
            if (items.getChildAt(i) instanceof TextView && ((TextView) items.getChildAt(i)).getText().toString().equals(item))
                items.getChildAt(i).performClick();
        return shadowOf(author).getNextStartedActivity();
    }

    static ListView consultList(final Activity main, final int rows) throws Exception {
        // Waits until the consult list exists, is on screen and holds exactly the expected number
        // of rows.
        waitUntil(() -> {
            ListView lv = (ListView) main.findViewById(R.id.lvForConsult);
            return lv != null && lv.isShown() && lv.getAdapter().getCount() == rows;
        });
        return (ListView) main.findViewById(R.id.lvForConsult);
    }

    static State.Chat lastChat() {
        // The chat added most recently, being last in the backend list.
        return Backend.state().chats.get(Backend.state().chats.size() - 1);
    }

    @Test
    public void chatSheetWaitsForTheAuthor() throws Exception {
        loginSeedUser();
        // Author 99 is not in the backend, so after the not-found toast, tapping chat opens no new
        // dialog.
        Activity a = Robolectric.buildActivity(AuthorActivity.class,
                new Intent().putExtra("author_id", "99")).setup().get();
        waitToast("作者不存在");
        int dialogs = ShadowDialog.getShownDialogs().size();
        a.findViewById(R.id.linearChatTAForAuthor).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void askQuestionThenConsultTabShowsIt() throws Exception {
        loginSeedUser();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity a = author("1");
        Intent next = chatSheet(a, "提问");
        assertEquals(OneChatActivity.class.getName(), next.getComponent().getClassName());
        Activity ask = Robolectric.buildActivity(OneChatActivity.class, next).setup().get();
        EditText text = (EditText) ask.findViewById(R.id.etContextForChatOne);
        // Text of only spaces is treated as empty.
        text.setText("  ");
        click(ask, R.id.actionber_tv_Right);
        assertEquals("填写内容不能为空", toast());
        text.setText("现在适合加仓吗？");
        click(ask, R.id.actionber_tv_Right);
        waitUntil(ask::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals(10000, shadowOf(ask).getResultCode());
        // Submitting also finishes the author page that opened the question screen.
        assertTrue(a.isFinishing());
        assertEquals("现在适合加仓吗？", lastChat().question);
        // A question is stored as chat type 1, and the consult tab then lists two rows, including
        // a pending one.
        assertEquals(1, lastChat().type);
        ListView list = consultList(main, 2);
        assertTrue(texts(list).contains("待确认"));
    }

    @Test
    public void bookTimedChatChecksFieldsThenConsultTabShowsIt() throws Exception {
        loginSeedUser();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity a = author("2");
        Intent next = chatSheet(a, "对话");
        assertEquals(ChatTimeActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity book = Robolectric.buildActivity(ChatTimeActivity.class, next).setup().get();
        // The chat count is kept to show that refused submits store nothing.
        int chats = Backend.state().chats.size();
        ((EditText) book.findViewById(R.id.etContextForChatTime)).setText("聊聊明年的配置");
        // Text alone is not enough: with no times picked, submitting still gives the empty-content
        // toast.
        click(book, R.id.actionber_tv_Right);
        assertEquals("填写内容不能为空", toast());

        // A start one year after the end is refused with the order toast, and no chat is added.
        pick(book, R.id.tvStartTimeForChatTime, 1);
        pick(book, R.id.tvEndChatTimeForChatTime, 0);
        click(book, R.id.actionber_tv_Right);
        assertEquals("开始时间不能大于结束时间，请重新设置", toast());
        assertEquals(chats, Backend.state().chats.size());

        // A start this year and an end next year pass. The stored chat has type 2, a start_date
        // equal to the start field's tag, and a later end.
        pick(book, R.id.tvStartTimeForChatTime, 0);
        pick(book, R.id.tvEndChatTimeForChatTime, 1);
        click(book, R.id.actionber_tv_Right);
        waitUntil(book::isFinishing);
        assertEquals("提交成功", toast());
        State.Chat c = lastChat();
        assertEquals(2, c.type);
        assertEquals(c.start_date, book.findViewById(R.id.tvStartTimeForChatTime).getTag());
        assertTrue(c.end_date > c.start_date);
        // Only one row is expected: the booking with the second author's name in pending state.
        ListView list = consultList(main, 1);
        assertTrue(texts(list).contains("王晓楠"));
        assertTrue(texts(list).contains("待确认"));
    }

    /** Opens the time picker of a field, moves its year wheel on and confirms. */
    static void pick(FragmentActivity activity, int field, int years) {
        activity.findViewById(field).performClick();
        // Idling the main looper lets the picker fragment tagged all be added before its views are
        // read.
        shadowOf(getMainLooper()).idle();
        ViewGroup root = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("all").getView();
        // Works by position: the second child holds the wheels with the year first, and the first
        // child's third child is the confirm button.
        NumberPicker year = (NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        // Adds years to the current year value, so 0 keeps this year and 1 moves to the next.
        year.setValue(year.getValue() + years);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void followListLosesAnAuthorUnfollowedOnItsPage() throws Exception {
        loginSeedUser();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_mtab_mine).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.linearFollowForMy).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FollowActivity.class.getName(), next.getComponent().getClassName());
        Activity follow = Robolectric.buildActivity(FollowActivity.class, next).setup().get();
        final ListView list = (ListView) follow.findViewById(R.id.lvforFollow);
        // At start the seed user follows one author, the second one.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(texts(list).contains("王晓楠"));

        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(follow).getNextStartedActivity();
        final Activity a = Robolectric.buildActivity(AuthorActivity.class, open).setup().get();
        final CheckBox box = (CheckBox) a.findViewById(R.id.tvFollowTAForAuthor);
        waitUntil(() -> text(a, R.id.tvNameForAuthor).length() > 0);
        // An unchecked box here means the author is followed.
        assertFalse(box.isChecked());
        a.findViewById(R.id.linearFollowTAForAuthor).performClick();
        confirm("确定取消关注？");
        waitUntil(box::isChecked);
        // Back after the unfollow finishes the page with result code 1; handing that to the follow
        // list makes it show its empty view and hide the list.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        shadowOf(follow).receiveResult(open, shadowOf(a).getResultCode(), null);
        View empty = follow.findViewById(R.id.linear_empty_data);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void loggedOutFollowAndChatAskToLogIn() throws Exception {
        Activity a = author("2");
        // Logged out, the page still loads its counts, 87 followers here, but follow and chat only
        // toast a login request.
        assertEquals("粉丝87", text(a, R.id.tvLikeForAuthor));
        a.findViewById(R.id.linearFollowTAForAuthor).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Reset so the next check sees only the toast from the chat tap.
        ShadowToast.reset();
        a.findViewById(R.id.linearChatTAForAuthor).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
