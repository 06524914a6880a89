/*
 * Shows the current user's messages. onCreate finds the list and its empty placeholder, then
 * loadMessages requests the list with the user's token and id through IMy.getMessageList. The
 * success callback parses the JSON into MessageItem objects and then either fills the ListView or
 * shows the empty view; errors only show a toast.
 */
package com.belderex.view.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.belderex.view.R;
import com.belderex.view.adapter.MessageAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.model.MessageItem;
import com.belderex.view.service.IMy;
import com.belderex.view.utils.ToastUtil;

import java.util.List;

public class MessageListActivity extends BaseActivity {
  private ListView listView;
  public MessageAdapter adapter;
  private View emptyView;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_list);
    setActionBarTitle(getString(R.string.text_message_title));
    setActionBarLeftImg(R.mipmap.back_ic, true);
    listView = (ListView) findViewById(R.id.lvForMessage);
    emptyView = findViewById(R.id.empty_view);
    loadMessages();
  }

  private void loadMessages() {
    String userId = APP.getInstance().getUserInfo().getUser_id();
    IMy.getMessageList(this, APP.getInstance().getUserInfo().getToken(), userId, new IStringBack() {
      @Override
      public void success(String data) {
        // The TypeToken carries the generic List<MessageItem> type to gson, so the elements are
        // built as MessageItem objects.
        List<MessageItem> messageList = gson.fromJson(data, new TypeToken<List<MessageItem>>() {
        }.getType());
        if (messageList.size() > 0) {
          emptyView.setVisibility(View.GONE);
          // The adapter is created once, on the first non-empty result, and is set on the list on
          // every non-empty result.
          if (adapter == null) adapter = new MessageAdapter(MessageListActivity.this, messageList);
          listView.setAdapter(adapter);
          adapter.notifyDataSetChanged();
        } else {
          // An empty result only shows the placeholder and leaves any adapter already set in
          // place.
          emptyView.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void error(String message) {
        ToastUtil.showToast(message);
      }
    });
  }
}
