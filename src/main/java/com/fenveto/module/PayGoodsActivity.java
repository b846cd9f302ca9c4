/*
 * Payment screen that takes order details from intent extras, asks the server to create a payment
 * order, then hands off to the WeChat or Alipay SDK. On the WeChat path the response fields are
 * copied into a PayReq, and the result comes back through AppUtils2.weChatPayStatus, which
 * onResume checks. On the Alipay path a locally built order string is signed by the server, the
 * blocking PayTask runs on a background HandlerThread, and its result is posted to the main-thread
 * resultHandler, reported to the server, and then mapped to an activity result. The requesting
 * flag blocks a second order request until a response or error arrives.
 */
package com.fenveto.module;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.http.RequestHelper;
import app.http.ConfirmRequest;
import com.fenveto.common.share.MWeiChat;
import com.fenveto.module.simulationcomb.data.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 付款页面 PayGoodsActivity
 * 
 */
public class PayGoodsActivity extends Activity {
	
	private TextView surePayText;// sure pay button
	private TextView textBefore;// title text before click
	private TextView textAfter;// title text after click
	private TextView moneyText;// money text
	private RelativeLayout weichatPayLayout;// weichat pay layout
	private ImageView weichatCheckImage;// weichat pay check image
	private LinearLayout spaceAreaLayout;// blank space layout (click to exit)
	private LinearLayout backLayout;// back layout
	/**
	 * Chooses the content layout in onCreate and how initViews formats the amount and wires the
	 * blank area.
	 */
	private int payType = 1;// layout type (0: goods pay layout, otherwise group reward layout)
	// pay method (1: alipay, 2: weichat pay)
	private int payMethod = 2;
	private String goodsBody = "";// goods description
	private String totalFee = "";// total price
	private String goodsName = "";// goods name
	/**
	 * The unsigned order string from buildAlipayOrder; sendSignedOrder appends the server
	 * signature to this same field.
	 */
	private String orderInfo = "";// alipay order
	private String orderId;// order id
	private String textName = null;//title text
	/**
	 * Runs the blocking Alipay call off the main thread; quit in onDestroy.
	 */
	private HandlerThread workThread;// work thread
	private Handler workHandler;// work handler
	protected double defaultAmount = -1;
	//server requesting flag (for prevent double buy)
	private boolean requesting = false;
	private Gson gson = new Gson();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any missing extra keeps its default: empty strings for body, fee and name, null for
		// orderId and textName.
		Intent intent = getIntent();//get intent data
		if(null != intent) {
			if(intent.hasExtra("goodsBody")) {
				goodsBody = intent.getStringExtra("goodsBody");
			}
			if(intent.hasExtra("totalFee")) {
				totalFee = intent.getStringExtra("totalFee");
			}
			if(intent.hasExtra("orderId")) {
				orderId = intent.getStringExtra("orderId");
			}
			if(intent.hasExtra("goodsName")) {
				goodsName = intent.getStringExtra("goodsName");
			}
			if(intent.hasExtra("textName")){
				textName = intent.getStringExtra("textName");
			}
		}
		if(payType == 0) {//goods pay
			setContentView(R.layout.pay_goods_layout);
		} else {//group reward pay
			setContentView(R.layout.pay_group_reward_layout);
		}
		initViews();// init all views
		// The thread must be started before getLooper, which waits until the looper exists.
		workThread = new HandlerThread("WebViewFrag");// create work thread
		workThread.start();
		// Message 0 carries the full signed pay string built by sendSignedOrder.
		workHandler = new Handler(workThread.getLooper()) {
			public void handleMessage(Message msg) {
				switch(msg.what) {
					case 0: // alipay pay
						// start call alipay pay code
						payWithAlipay((String) msg.obj);
						break;
					default:
						break;
				}
			}
		};
	}
	
	/**
	 * init all views
	 */
	private void initViews() {
		textBefore = (TextView) findViewById(R.id.text_before);
		textAfter = (TextView) findViewById(R.id.text_after);
		backLayout = (LinearLayout) findViewById(R.id.llBack);//back layout
		moneyText = (TextView) findViewById(R.id.tvMoney);//money text
		weichatPayLayout = (RelativeLayout) findViewById(R.id.rlWeichatPay);//weichat pay layout
		weichatCheckImage = (ImageView) findViewById(R.id.ivWeichatCheck);//weichat pay check image
		surePayText = (TextView) findViewById(R.id.tvSurePay);//sure pay button
		// A non-empty textName replaces the first title and hides the second while keeping its
		// space (INVISIBLE, not GONE).
		if(textName != null && textName.length() > 0){
			textBefore.setText(textName);
			textAfter.setVisibility(View.INVISIBLE);
		}
		if(payType == 0) {//goods pay or group reward pay
			surePayText.setText(getString(R.string.sure_pay) + "  "
					+ "¥" + totalFee);
			moneyText.setText("¥" + " " + totalFee);
		} else {
			// Only the group reward layout wires the blank area, whose click closes the screen.
			moneyText.setText(totalFee + "元");
			spaceAreaLayout = (LinearLayout) findViewById(R.id.space_area);//space area  for click  
			spaceAreaLayout.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					finish();
				}
			});
		}
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		weichatPayLayout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				payMethod = 2;//set weichat pay
				updateCheckIcon(payMethod);
			}
		});
		surePayText.setOnClickListener(new View.OnClickListener() {//sure pay
			
			public void onClick(View arg0) {
				requestPayment(payMethod);
			}
		});
		// Shows the initial state for the default method, 2.
		updateCheckIcon(payMethod);//update check image
	}
	
	/**
	 * update check image (check/uncheck)
	 * @param type
	 */
	private void updateCheckIcon(int type) {
		switch(type) {
			case 1://alipay pay
				weichatCheckImage.setImageResource(R.drawable.pay_unchecked);
				break;
			case 2://weichat pay
				weichatCheckImage.setImageResource(R.drawable.checkedbox_normal);
				break;
			default:
				break;
		}
	}
	
	/**
	 * request server to create order
	 */
	private void requestPayment(int payMethod) {
		if(requesting) {//prevent double request
			return;
		}
		requesting = true;
		String url;
		String requestData;
		// Case 1 wraps the built order string with the token. Case 2 extends the goodsBody JSON:
		// {"id":5} becomes {"id":5,"openId":"","payType":1,"name":goodsName}.
		switch(payMethod) {
			case 1://request alipay pay
				url = AppUtils2.ALIPAY_SIGN_URL;
				Map<String, Object> request = new HashMap<String, Object>();
				request.put("token", AppUtils2.token);
				orderInfo = buildAlipayOrder();
				request.put("content", orderInfo);
				requestData = gson.toJson(request);
				break;
			case 2://request weichat pay
				url = AppUtils2.WECHAT_ORDER_URL;
				JsonObject root = null;
				if(null != goodsBody) {
					// Gson throws on goodsBody that is not valid JSON; the exception is not caught
					// here.
					root = gson.fromJson(goodsBody, JsonObject.class);
				}
				if(null != root) {
					root.addProperty("openId", "");
					root.addProperty("payType", 1);
					root.addProperty("name", goodsName);
					requestData = gson.toJson(root);
				} else {
					return;
				}
				break;
			default:
				return;
		}
		// The JSON body travels under the content key; the extras map is echoed back and read
		// through resp.getParam.
		Map<String, String> params = new HashMap<String, String>();
		params.put(AppUtils2.sPARAM_CONTENT_KEY, requestData);
		Map<String, Object> extras = new HashMap<String, Object>();
		extras.put("payType", payMethod);
		RequestHelper.requestWithExtra(url, params, extras,
				new Response.Listener<ConfirmRequest>() {
					
					public void onResponse(ConfirmRequest resp) {
						onPayResponse(resp);
						requesting = false;
					}
				}, new Response.ErrorListener() {
					
					public void onErrorResponse(VolleyError error) {
						onRequestError(error);
						requesting = false;
					}
				}, AppUtils2.REQUEST_TAG);
	}
	
	/**
	 * server request error handler
	 * @param error
	 */
	protected void onRequestError(VolleyError error) {
		Toast.makeText(this, R.string.error_buy, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * direct call installed pay apk
	 * @param resp server response
	 */
	protected void onPayResponse(ConfirmRequest resp) {
		// Any parse or cast failure lands in the catch block, which logs, reports and shows the
		// buy error.
		try {
			boolean success = false;
			// This local variable hides the payType field and holds the method echoed from
			// requestPayment.
			int payType = (Integer) resp.getParam("payType");
			JsonObject rootObject = gson.fromJson(resp.getResponseBody(), JsonObject.class);
			// success only reflects the server answer: a successful response with a non-null param
			// field counts even when WeChat is missing, so only the specific toast appears.
			if(AppUtils2.isSuccess(rootObject)) {
				if(rootObject.has(AppUtils2.sRESPONSE_FILED_PARAM) &&  !rootObject.get(AppUtils2.sRESPONSE_FILED_PARAM).isJsonNull()) {
					switch(payType) {
						case 1://start alipay pay
							sendSignedOrder(rootObject.get(AppUtils2.sRESPONSE_FILED_PARAM).getAsString());
							break;
						case 2://start weichat pay
							// The WeChat helper is created on first use and kept in AppUtils2 for
							// later screens.
							if(null == AppUtils2.weChat) {
								AppUtils2.weChat = new MWeiChat(PayGoodsActivity.this, true);
							}
							if(AppUtils2.weChat.isWeChatInstalled()) {//is install wei chat
								if(AppUtils2.weChat.isPaySupported()) {//is support wei chat pay
									JsonObject payInfo = rootObject.get(AppUtils2.sRESPONSE_FILED_PARAM).getAsJsonObject();
									PayReq payReq = new PayReq();
									// Each field is copied only when present and non-null; absent
									// ones stay unset on the PayReq.
									if(payInfo.has("appid") && !payInfo.get("appid").isJsonNull()) {
										payReq.appId = payInfo.get("appid").getAsString();
									}
									if(payInfo.has("partnerid") && !payInfo.get("partnerid").isJsonNull()) {
										payReq.partnerId = payInfo.get("partnerid").getAsString();
									}
									if(payInfo.has("prepayid") && !payInfo.get("prepayid").isJsonNull()) {
										payReq.prepayId = payInfo.get("prepayid").getAsString();
									}
									if(payInfo.has("package") && !payInfo.get("package").isJsonNull()) {
										payReq.packageValue = payInfo.get("package").getAsString();
									}
									if(payInfo.has("noncestr") && !payInfo.get("noncestr").isJsonNull()) {
										payReq.nonceStr = payInfo.get("noncestr").getAsString();
									}
									if(payInfo.has("timestamp") && !payInfo.get("timestamp").isJsonNull()) {
										payReq.timeStamp = payInfo.get("timestamp").getAsString();
									}
									if(payInfo.has("sign") && !payInfo.get("sign").isJsonNull()) {
										payReq.sign = payInfo.get("sign").getAsString();
									}
									if(payInfo.has("signType") && !payInfo.get("signType").isJsonNull()) {
										payReq.signType = payInfo.get("signType").getAsString();
									}
									// The dialog stays up until onResume dismisses it when the
									// user comes back from WeChat.
									showWaitDialog(getString(R.string.dialog_go_to_weichat_pay));
									AppUtils2.weChat.sendPayReq(payReq);
								} else {// is not support wei chat pay
									Toast.makeText(this, R.string.dialog_not_support_pay,
											Toast.LENGTH_SHORT).show();
								}
							} else {//is not install wei chat
								Toast.makeText(this, R.string.dialog_not_install_weichat,
										Toast.LENGTH_SHORT).show();
							}
							break;
						default:
							break;
					}
					success = true;
				}
					
			}
			if(!success) {
				Toast.makeText(this, R.string.error_buy, Toast.LENGTH_SHORT)
					.show();
			}
		} catch(Exception e) {
			e.printStackTrace();
			AppLog.report( getString(R.string.error_buy) + e.getMessage(), true);
			AppUtils2.handleException(this);
			Toast.makeText(this, R.string.error_buy, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * build alipay order
	 * @return
	 */
	private String buildAlipayOrder() {
		// Builds key="value" pairs joined by &; for orderId A1 the part is &out_trade_no="A1". The
		// server signs this exact string, and sendSignedOrder appends the signature.
		String orderInfo = "partner=" + "\"" + AppUtils2.ALIPAY_PARTNER
				+ "\"";
		orderInfo += "&seller_id=" + "\"" + AppUtils2.ALIPAY_PARTNER
				+ "\"";
		orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";
		orderInfo += "&subject=" + "\"" + goodsName + "\"";
		orderInfo += "&body=" + "\"" + goodsBody + "\"";
		orderInfo += "&total_fee=" + "\"" + totalFee + "\"";
		orderInfo += "&notify_url=" + "\"" + AppUtils2.ALIPAY_NOTIFY_URL
				+ "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";
		orderInfo += "&return_url=\"m.alipay.com\"";
		return orderInfo;
	}
	
	/**
	 * send order
	 * @param signInfo
	 */
	private void sendSignedOrder(String signInfo) {
		// The signature is URL-encoded before it is appended; if encoding throws, the raw value is
		// used.
		try {
			// for security sign
			signInfo = URLEncoder.encode(signInfo, "UTF-8");
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String signType = buildSignType();
		// Final form: orderInfo + &sign="<encoded>" + &sign_type="RSA".
		final String payInfo = orderInfo + "&sign=" + "\"" + signInfo
				+ "\"" + "&" + signType;
		// Sent to the work thread because PayTask.pay blocks until the payment flow ends.
		Message msg = workHandler.obtainMessage();
		msg.what = 0;
		msg.obj = payInfo;
		workHandler.sendMessage(msg);
	}
	
	/**
	 * build sign type
	 * @return
	 */
	private String buildSignType() {
		String signType = "sign_type=\"RSA\"";
		return signType;
	}
	
	/**
	 * call alipay 
	 * @param payInfo
	 */
	private void payWithAlipay(final String payInfo) {
		// Runs on workThread; the returned string is handed to resultHandler on the main thread.
		PayTask alipay = new PayTask(PayGoodsActivity.this);
		// 执行支付流程
		String strRet = alipay.pay(payInfo, true);
		Message msg = new Message();
		msg.what = 0;
		msg.obj = strRet;
		resultHandler.sendMessage(msg);
	}
	
	/**
	 * Created in a field initializer on the main thread, so it handles messages on the main looper
	 * and can show toasts.
	 */
	private Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 0: {
					// Status "6001" takes the cancel path; every other status is sent to the
					// server before it is judged.
					PayResult result = new PayResult((String) msg.obj);
					// 同步返回需要验证的信息
					if((null != result)
							&& TextUtils.equals(result.getResultStatus(), "6001")) {
						onPayCancelled();
					} else {
						result.getResult();
						reportPayResult(result);
					}
					break;
				}
				default:
					break;
			}
		}
	};
	
	/**
	 * send alipay result to server
	 * @param result
	 */
	private void reportPayResult(final PayResult result) {
		// The raw SDK result goes to the server with the token; the PayResult travels in extras so
		// handleServerResult can get it back.
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("token", AppUtils2.token);
		request.put("content", result.getResult());
		String requestData = gson.toJson(request);
		Map<String, String> params = new HashMap<String, String>();
		params.put(AppUtils2.sPARAM_CONTENT_KEY, requestData);
		Map<String, Object> extras = new HashMap<String, Object>();
		extras.put("payResult", result);
		RequestHelper.requestWithExtra(AppUtils2.ALIPAY_RESULT_URL, params, extras,
				new Response.Listener<ConfirmRequest>() {
					
					public void onResponse(ConfirmRequest resp) {
						handleServerResult(resp);
					}
				}, new Response.ErrorListener() {
					
					public void onErrorResponse(VolleyError error) {
						showNetworkError(error);
					}
				}, AppUtils2.REQUEST_TAG);
		
	}
	
	private void showNetworkError(VolleyError error) {
		Toast.makeText(this, R.string.error_buy, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * handle server result
	 * @param resp server result
	 */
	private void handleServerResult(ConfirmRequest resp) {
		try {
			JsonObject resultData = gson.fromJson(resp.getResponseBody(),
					JsonObject.class);
			// The local status is only judged after the server accepts the report.
			if(AppUtils2.isSuccess(resultData)) {
				PayResult alipayResult = (PayResult) resp.getParam("payResult");
				handlePayResult(alipayResult);
			} else {
				Toast.makeText(this, R.string.error_buy, Toast.LENGTH_SHORT)
						.show();
			}
		} catch(Exception e) {
			e.printStackTrace();
			AppLog.report(
					getString(R.string.error_buy) + e.getMessage(), true);
			Toast.makeText(this, R.string.error_buy, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * handling pay result
	 * @param resultObj
	 */
	private void handlePayResult(PayResult resultObj) {
		// A missing result sets a cancelled result but keeps the screen open.
		if(null == resultObj) {
			Toast.makeText(PayGoodsActivity.this, "支付失败", Toast.LENGTH_SHORT)
					.show();
			setResult(RESULT_CANCELED);
		} else {
			String resultStatus = resultObj.getResultStatus();
			/* 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档 */
			if(TextUtils.equals(resultStatus, "9000")) {
				Intent resultIntent = new Intent();
				resultIntent.putExtra("statusCode", resultStatus);
				setResult(RESULT_OK, resultIntent);
				finish();
				Toast.makeText(PayGoodsActivity.this,
						getString(R.string.success_pay), Toast.LENGTH_SHORT)
						.show();
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”状态码代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if(TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(PayGoodsActivity.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PayGoodsActivity.this,
							getString(R.string.error_pay), Toast.LENGTH_SHORT)
							.show();
				}
				// Every status other than "9000" sets a cancelled result without finishing, so the
				// user can try again.
				setResult(RESULT_CANCELED);
			}
		}
	}
	
	/**
	 * cancel alipay callback
	 */
	private void onPayCancelled() {
		Toast.makeText(PayGoodsActivity.this, getString(R.string.cancel_pay),
				Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The status is set outside this class after WeChat returns; 1 finishes with the same
		// "9000" status code the Alipay path uses.
		switch(AppUtils2.weChatPayStatus) {
			case 1:// weichat pay succeeded
				dismissDialog();
				Intent resultIntent = new Intent();
				resultIntent.putExtra("statusCode", "9000");
				setResult(RESULT_OK, resultIntent);
				finish();
				break;
			default:
				dismissDialog();
				break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Resetting on pause keeps an old success status from finishing this screen on a later
		// resume.
		AppUtils2.weChatPayStatus = 0;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the worker looper; messages still queued are not processed.
		if(workThread != null) {
			workThread.quit();
		}
	}
	
	/**
	 * Created on first show, reused while shown, and set to null on dismiss so the next show
	 * builds a fresh one.
	 */
	private ProgressDialog progressDialog = null;//dialog 
	/**
	 * show dialog
	 * @param title
	 */
	private void showWaitDialog(String title) {
		// The dialog can be cancelled by the back key or a touch outside it.
		if(progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(true);
		}
		if(title != null) {
			progressDialog.setMessage(title);
		}
		progressDialog.show();
	}
	
	/**
	 * dismiss dialog
	 */
	public void dismissDialog() {
		// Safe to call when no dialog exists; onResume calls it on every resume.
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
}
