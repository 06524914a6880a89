/*
 * Wraps OkHttpUtils in a chained request builder. get or post creates a new object and stores its
 * builder in static fields, addParams and upFile add to that builder, showLoading turns on a
 * loading dialog, and an excute call sends the request. The asynchronous forms parse the reply as
 * JSON with code, data and detail fields and map it onto IStringBack success or error. Because the
 * builder and instance are static, each request must be fully built and sent before the next get
 * or post begins; otherwise later parameters land on the newer request.
 */
package com.belderex.view.api;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.ToastUtil;
import com.belderex.view.utils.dialog.DialogUtil;
import com.belderex.view.utils.dialog.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MOKHttp {

	/**
	 * Shared by every MOKHttp object and replaced on each get or post.
	 */
	private static OkHttpRequestBuilder requestBuilder;
	private static MOKHttp instance;
	/**
	 * CtopFactory reads this to choose between canned JSON and a network call.
	 */
	private static CtopEnvironment environment = CtopEnvironment.ONLINE;

	private LoadingDialog loadingDialog;
	/**
	 * These are per-object loading settings: showLoading sets them and excute reads them when it
	 * starts.
	 */
	private boolean loadingEnabled = false;
	private String loadingMessage;
	private Context context;

	public static CtopEnvironment getEnvironment() {
		return environment;
	}

	private MOKHttp() {
		/* 强制外面调用 只能通过 post() get() 方法创建 */
	}

	public static void init() {

	}

	public static void init(CtopEnvironment environment) {

	}

	private static void checkBuilderType() {
		if (requestBuilder instanceof PostFormBuilder) {

		} else if (requestBuilder instanceof GetBuilder) {

		} else {

		}
	}

	public static MOKHttp get(String url) {
		instance = new MOKHttp();
		requestBuilder = OkHttpUtils.get().url(url);
		checkBuilderType();
		return instance;
	}

	public static MOKHttp post(String url) {
		instance = new MOKHttp();
		requestBuilder = OkHttpUtils.post().url(url);
		checkBuilderType();
		return instance;
	}

	/**
	 * Appends to the current static builder, as query parameters for GET or form fields for POST.
	 */
	public MOKHttp addParams(String key, String value) {
		if (requestBuilder instanceof PostFormBuilder) {
			((PostFormBuilder) requestBuilder).addParams(key, value);
		} else if (requestBuilder instanceof GetBuilder) {
			((GetBuilder) requestBuilder).addParams(key, value);
		}
		return instance;
	}

	/**
	 * Throws RuntimeException unless the current builder came from post.
	 */
	public MOKHttp upFile(String name, String fileName, File file) {
		if (requestBuilder instanceof PostFormBuilder) {
			((PostFormBuilder) requestBuilder).addFile(name, fileName, file);
		} else {
			throw new RuntimeException("addFile builder must be Post");
		}
		return instance;
	}

	public MOKHttp upFile(String name, String fileName, String fileUrl) {
		if (requestBuilder instanceof PostFormBuilder) {
			((PostFormBuilder) requestBuilder).addFile(name, fileName, new File(fileUrl));
		} else {
			throw new RuntimeException("addFile builder must be Post");
		}
		return instance;
	}

	/**
	 * Builds its own request without touching the shared builder, so a request being built is not
	 * disturbed.
	 */
	public static void downFile(String url, FileCallBack callBack) {
		OkHttpUtils.get().url(url).build().execute(callBack);
	}

	/**
	 * Blocks the calling thread until the response arrives, so it cannot run on the Android main
	 * thread. Returns null when execute throws IOException.
	 */
	public Response excute() {
		Response response = null;
		try {
			response = requestBuilder.build().execute();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	public void excute(final IStringBack callback) {
		// The dialog is created here, so showLoading must be called before excute. The user cannot
		// dismiss it, and it is cancelled on both response and error.
		if (loadingEnabled) {
			loadingDialog = DialogUtil.creatLoadingDialog(context)
					.setCanCanceledOnTouchOutSide(false)
					.setCanCanceled(false);
			if (loadingMessage != null && loadingMessage.length() > 0) {
				loadingDialog.show(loadingMessage);
			} else {
				loadingDialog.show();
			}
		}
		requestBuilder.build().execute(new StringCallback() {
			@Override
			public void onResponse(Object response, int id) {
				handleResponse((String) response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				if (loadingEnabled) {
					loadingDialog.cancel();
				}
				String msg = e.getMessage();
				// Connection failures show a toast and pass the same text to callback.error.
				if (!MyUtils.isEmptyString(msg) && msg.contains("Failed to connect to")) {
					ToastUtil.showToast("连接失败，请检查网络，稍后再试");
					callback.error("连接失败，请检查网络，稍后再试");
				} else {
					callback.error("" + msg);
				}
			}

			public void handleResponse(String response, int id) {
				if (loadingEnabled) {
					loadingDialog.cancel();
				}
				// Adapters see the raw body before any parsing, even when it is not valid JSON.
				if (callback instanceof IStringBackAdapter) {
					((IStringBackAdapter) callback).onResult(response);
				}
				try {
					JSONObject jsonObject = new JSONObject(response);
					String code = jsonObject.getString("code");
					// Both 200 and 202 count as success, and 202 also toasts the detail text.
					// Example: {"code":"202","data":"x","detail":"d"} shows d and passes x to
					// success.
					if (code.equals("200") || code.equals("202")) {
						try {
							String data = jsonObject.getString("data");
							if (code.equals("202")) {
								ToastUtil.showToast(jsonObject.getString("detail"));
							}

							callback.success(data);
						}catch (Exception e){
							callback.error("" + e.getMessage());
						}
					} else {
						// A missing detail field throws JSONException, which the outer catch
						// reports as an error.
						String detail = jsonObject.getString("detail");
						callback.error(detail);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.error("" + e.getMessage());
				}
			}
		});
	}

	/**
	 * Same flow as excute(callback), with the connection timeout overridden for this call. Here
	 * only code 200 is success, 202 goes to error with its detail, and a connection failure shows
	 * no toast.
	 */
	public void excute(long connTimeout,final IStringBack callback) {
		if (loadingEnabled) {
			loadingDialog = DialogUtil.creatLoadingDialog(context)
					.setCanCanceledOnTouchOutSide(false)
					.setCanCanceled(false);

			if (loadingMessage != null && loadingMessage.length() > 0) {
				loadingDialog.show(loadingMessage);
			} else {
				loadingDialog.show();
			}
		}

		requestBuilder.build().connTimeOut(connTimeout).execute(new StringCallback() {
			@Override
			public void onResponse(Object response, int id) {
				handleResponse((String) response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				if (loadingEnabled) {
					loadingDialog.cancel();
				}
				callback.error("" + e.getMessage());
			}

			public void handleResponse(String response, int id) {
				if (loadingEnabled) {
					loadingDialog.cancel();
				}
				if (callback instanceof IStringBackAdapter) {
					((IStringBackAdapter) callback).onResult(response);
				}
				try {
					JSONObject jsonObject = new JSONObject(response);
					String code = jsonObject.getString("code");
					if (code.equals("200")) {

						String data = jsonObject.getString("data");

						callback.success(data);

					} else {
						String detail = jsonObject.getString("detail");
						callback.error(detail);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.error("" + e.getMessage());
				}
			}
		});
	}

	/**
	 * Returns the static instance, which is this object as long as no other get or post ran since
	 * it was created.
	 */
	public MOKHttp showLoading(Context context) {
		this.context = context;
		loadingEnabled = true;
		// Clears any message left by an earlier showLoading call, so the dialog's default text is
		// used.
		loadingMessage = null;
		return instance;
	}

	public MOKHttp showLoading(Context context, String loadingMessage) {
		this.context = context;
		loadingEnabled = true;
		this.loadingMessage = loadingMessage;
		return instance;
	}

	public MOKHttp showLoading(Activity activity) {
		context = activity;
		loadingEnabled = true;
		loadingMessage = null;
		return instance;
	}
	public MOKHttp showLoading(Fragment fragment) {
		// The fragment must be attached, since getContext returns null otherwise.
		context = fragment.getContext();
		loadingEnabled = true;
		loadingMessage = null;
		return instance;
	}
	public MOKHttp showLoading(Activity activity, String loadingMessage) {
		this.context = activity;
		loadingEnabled = true;
		this.loadingMessage = loadingMessage;
		return instance;
	}

	public MOKHttp showLoading(Fragment fragment, String loadingMessage) {
		this.context = fragment.getContext();
		loadingEnabled = true;
		this.loadingMessage = loadingMessage;
		return instance;
	}
}
