/*
 * Shows the user's chats under two tabs, "1" and "2", selected by chatType. Each tab keeps its own
 * list, and one shared ConsultAdapter is told which tab (0 or 1) a list belongs to. A tab is
 * selected by a click, by a ChatInfoDelayed event or on view creation, and each of these goes
 * through updateTabs, which restyles both tabs and calls loadChatList. A reply is dropped unless
 * its tab is still selected. A delete starts from the adapter through onDeleteChat and, once the
 * server succeeds, removes the item from its tab's list and from the adapter.
 */
package com.belderex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.belderex.view.R;
import com.belderex.view.activity.chat.ChatOrderOneActivity;
import com.belderex.view.adapter.ConsultAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.eventbus.ChatInfoDelayed;
import com.belderex.view.model.ConsultItem;
import com.belderex.view.service.IMain;
import com.belderex.view.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConsultFragment extends Fragment implements ConsultAdapter.IConsultAdapter {
    @Bind(R.id.linearOneChatForConsult)
    LinearLayout linearOneChat;
    @Bind(R.id.ivOneChatForConsult)
    ImageView ivOneChat;
    @Bind(R.id.tvOneChatForConsult)
    TextView tvOneChat;
    @Bind(R.id.linearTimeChatForConsult)
    LinearLayout linearTimeChat;
    @Bind(R.id.ivTimeChatForConsult)
    ImageView ivTimeChat;
    @Bind(R.id.tvTimeChatForConsult)
    TextView tvTimeChat;
    @Bind(R.id.lvForConsult)
    ListView listView;
    @Bind(R.id.linearEmptyForFragmentConsult)
    LinearLayout linearEmpty;

    private View rootView;
    private ConsultAdapter adapter;
    private List<ConsultItem> oneChatItems = new ArrayList<>();
    private List<ConsultItem> timeChatItems = new ArrayList<>();
    public Gson gson = new Gson();
    /**
     * Holds "1" or "2"; it picks the highlighted tab and which list a reply fills. Starts on tab
     * "1".
     */
    private String chatType = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and bound only once, but the steps below run on every view
        // creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_consult, container, false);
            ButterKnife.bind(this, rootView);
        }
        // The check keeps repeated view creation from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each call builds a new adapter, sets it on the list and attaches the tab click listeners
        // again.
        initListeners();
        // updateTabs also loads the selected tab's list.
        updateTabs(chatType);

        return rootView;
    }

    /**
     * Subscribes to every event type, but only ChatInfoDelayed is acted on.
     */
    @Subscribe
    public void onEvent(Object obj) {
        if (obj instanceof ChatInfoDelayed) {
            ChatInfoDelayed chatinfo = (ChatInfoDelayed) obj;
            // The int type becomes the tab string; for example, 2 gives "2".
            chatType = "" + chatinfo.type;
            updateTabs(chatType);
        }
    }

    private void initListeners() {
        adapter = new ConsultAdapter(getActivity(), this);
        listView.setAdapter(adapter);

        linearOneChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatType = "1";
                updateTabs(chatType);

                if (adapter == null) {
                    adapter = new ConsultAdapter(getActivity(), ConsultFragment.this);
                }
                // Shows the cached list for tab "1" at once under adapter index 0; the reload
                // started by updateTabs then replaces it.
                adapter.upDate(0, oneChatItems);
            }
        });
        linearTimeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatType = "2";
                updateTabs(chatType);

                if (adapter == null) {
                    adapter = new ConsultAdapter(getActivity(), ConsultFragment.this);
                }
                // Does the same for tab "2", under adapter index 1.
                adapter.upDate(1, timeChatItems);
            }
        });
    }

    /**
     * Restyles both tabs on every call, then requests the selected tab's list.
     */
    private void updateTabs(String type) {
        // Any value other than "1" selects the second tab.
        if (type.equals("1")) {
            ivOneChat.setImageDrawable(getResources().getDrawable(R.mipmap.chat_one_check_ic));
            tvOneChat.setTextColor(getResources().getColor(R.color.appColor));

            ivTimeChat.setImageDrawable(getResources().getDrawable(R.mipmap.chat_time_ic));
            tvTimeChat.setTextColor(getResources().getColor(R.color.text_999));

            loadChatList("1");
        } else {
            ivOneChat.setImageDrawable(getResources().getDrawable(R.mipmap.chat_one_ic));
            tvOneChat.setTextColor(getResources().getColor(R.color.text_999));

            ivTimeChat.setImageDrawable(getResources().getDrawable(R.mipmap.chat_time_check_ic));
            tvTimeChat.setTextColor(getResources().getColor(R.color.appColor));

            loadChatList("2");
        }
    }

    private void loadChatList(final String type) {

        // Reads the user id and token from APP's user info on each call, so that user info has to
        // be present here.
        String user_id = APP.getInstance().getUserInfo().getUser_id();
        String token = APP.getInstance().getUserInfo().getToken();
        // Always asks for page 1 with a size of 100.
        IMain.chatList(getContext(), user_id, token, type, 1, 100, new IStringBack() {
            @Override
            public void success(String result) {
                // A list that arrives after the user (or an event) chose the other tab is dropped.
                if (!type.equals(chatType)) return;
                if (type.equals("1")) {
                    // The parsed list replaces the cached one, so later deletes act on this list.
                    oneChatItems = gson.fromJson(result, new TypeToken<List<ConsultItem>>() {
                    }.getType());
                    // An empty result shows the empty view and empties the adapter too.
                    if (oneChatItems.size() == 0) {
                        linearEmpty.setVisibility(View.VISIBLE);
                        adapter.upDate(0, oneChatItems);
                    } else {
                        linearEmpty.setVisibility(View.GONE);
                        adapter.upDate(0, oneChatItems);
                    }
                } else {
                    timeChatItems = gson.fromJson(result, new TypeToken<List<ConsultItem>>() {
                    }.getType());
                    if (timeChatItems.size() == 0) {
                        linearEmpty.setVisibility(View.VISIBLE);
                        adapter.upDate(1, timeChatItems);
                    } else {
                        linearEmpty.setVisibility(View.GONE);
                        adapter.upDate(1, timeChatItems);
                    }
                }
            }

            @Override
            public void error(String msg) {
                // On failure the cached list and the empty view stay as they were.
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BackMain is a result code set elsewhere; on it the current tab is reloaded.
        if (resultCode == ChatOrderOneActivity.BackMain) {
            // Reloads whichever tab is selected.
            if (chatType.equals("1")) {
                loadChatList("1");
            } else {
                loadChatList("2");
            }
        }
    }

    /**
     * chatId goes to the server, and item is the object removed locally when the server succeeds.
     */
    private void deleteChat(String chatId, final ConsultItem item) {
        String user_id = APP.getInstance().getUserInfo().getUser_id();
        String token = APP.getInstance().getUserInfo().getToken();
        // The tab selected when the delete was requested, whichever is selected when it returns.
        final String tab = chatType;
        IMain.delChat(getActivity(), user_id, token, chatId, new IStringBack() {
            @Override
            public void success(String result) {
                // Uses the captured tab, so the item is removed from the list it came from.
                if (tab.equals("1")) {
                    oneChatItems.remove(item);
                    // An empty list brings up the empty view; on both paths the item leaves the
                    // adapter exactly once.
                    if (oneChatItems.size() == 0) {
                        linearEmpty.setVisibility(View.VISIBLE);
                        adapter.removeItem(item);
                        return;
                    } else {
                        linearEmpty.setVisibility(View.GONE);
                    }
                } else {
                    timeChatItems.remove(item);
                    if (timeChatItems.size() == 0) {
                        linearEmpty.setVisibility(View.VISIBLE);
                        adapter.removeItem(item);
                        return;
                    } else {
                        linearEmpty.setVisibility(View.GONE);
                    }
                }
                adapter.removeItem(item);
            }

            @Override
            public void error(String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Adapter callback, once the user has confirmed deleting the chat.
     */
    @Override
    public void onDeleteChat(String chatId, ConsultItem consultItem) {
        deleteChat(chatId, consultItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timing named after this fragment; onPause ends it.
        MobclickAgent.onPageStart("ConsultFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ConsultFragment");
    }
}
