package com.belderex.view.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.utils.ActivityUtils;
import com.belderex.view.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Every screen's base: a title bar (left image, title or custom view, right text) above a content
 * area. The bar is set up in onCreate, so its setters may be called before setContentView.
 */
public abstract class BaseActivity extends FragmentActivity {

    public Gson gson = new Gson();

    private View titleBar;
    private ImageView leftImg;
    private TextView titleText;
    private FrameLayout customView;
    private TextView rightText;
    private FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super to skip the override below, which needs content, and content is still null
        // at this point.
        super.setContentView(R.layout.base_activity);
        titleBar = findViewById(R.id.base_title_bar);
        leftImg = (ImageView) findViewById(R.id.base_title_left);
        titleText = (TextView) findViewById(R.id.base_title_text);
        customView = (FrameLayout) findViewById(R.id.base_title_custom);
        rightText = (TextView) findViewById(R.id.actionber_tv_Right);
        content = (FrameLayout) findViewById(R.id.base_content);
        // Registered here and removed in onDestroy, so ActivityUtils only holds screens that are
        // not destroyed.
        ActivityUtils.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance().removeActivity(this);
    }

    /**
     * Puts the layout under the title bar and binds the subclass's @Bind fields and @OnClick
     * methods, the title bar's views included.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Clearing first means a second call replaces the layout instead of stacking it.
        content.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        // Binding runs after inflating, so @Bind fields in the new layout resolve. It repeats on
        // every call.
        ButterKnife.bind(this);
    }

    /**
     * Shows the bar with a plain title, replacing a custom view set before.
     */
    public void setActionBarTitle(String title) {
        titleBar.setVisibility(View.VISIBLE);
        customView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public void setActionBarTitle(int resId) {
        setActionBarTitle(getString(resId));
    }

    /**
     * Shows the bar with the given view in place of the title.
     */
    public void setActionBarView(View view) {
        titleBar.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        customView.removeAllViews();
        // A view may have only one parent, and adding one still attached throws
        // IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        customView.addView(view);
        customView.setVisibility(View.VISIBLE);
    }

    public void hideTitleView() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Sets the left image; a click finishes the activity.
     */
    public void setActionBarLeftImg(int resId) {
        setActionBarLeftImg(resId, true);
    }

    /**
     * Sets the left image; with finish true a click finishes the activity, otherwise the click
     * is left to the caller (see getLeftImg).
     */
    public void setActionBarLeftImg(int resId, boolean finish) {
        leftImg.setImageResource(resId);
        leftImg.setVisibility(View.VISIBLE);
        if (finish) {
            leftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // Clears a finish listener set earlier, so the caller's listener is the only one.
            leftImg.setOnClickListener(null);
        }
    }

    public ImageView getLeftImg() {
        return leftImg;
    }

    /**
     * Shows the right text (hidden until this is called) and returns it for a click listener.
     */
    public TextView setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
        return rightText;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Calls permissionSuccess at once when every permission is already granted, otherwise asks
     * for the missing ones; the answer goes to permissionSuccess or permissionFail.
     */
    public void requestPermission(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionSuccess(requestCode);
        } else {
            // Only the missing permissions are asked for, and the answer arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, counts as a failure.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            permissionSuccess(requestCode);
        } else {
            permissionFail(requestCode);
        }
    }

    /**
     * Empty by default. Screens that need the permissions override it.
     */
    public void permissionSuccess(int requestCode) {
    }

    public void permissionFail(int requestCode) {
        showToast("没有获得所需的权限");
    }
}
