/*
 * Launches WeChat payments from order data issued by the server. getInstance stores the calling
 * Activity in static fields, then pay dispatches by type to toWXPay. toWXPay builds a PayReq,
 * signs it again locally with createSign and sends it through the app-wide WeChat API. Toasts use
 * the stored context, so getInstance must be called before pay.
 */
package com.welvenix.pipa.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.welvenix.pipa.bean.PayBean;
import com.welvenix.pipa.constant.Constant;
import com.welvenix.pipa.manager.BaseApplication;
import com.welvenix.pipa.utils.Md5Utils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class PayUtils {

	private static PayUtils instance;

	static final int SDK_PAY_FLAG = 1001;
	private static String TAG = PayUtils.class.getSimpleName();
	private static Context mContext;
	private static Activity mActivity;
	/**
	 * Handles only SDK_PAY_FLAG messages, whose obj must be a Map<String, String> of result
	 * fields; any other what value is ignored.
	 */
	private static Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				
				String resultStatus = payResult.getResultStatus();
				
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					
					showMessage("支付成功");
					
				} else {
					// “6001”为取消，其余视为支付失败
					if (TextUtils.equals(resultStatus, "6001")) {
						
						showMessage("取消");
					} else {
						showMessage("支付失败");
					}
				}
				break;
			}

			}
		}
	};
	private String APP_ID = "YOUR_WX_APP_ID" ;

	private PayUtils() {
	}
	
	/**
	 * Each call replaces the stored context and activity, so toasts go to the latest caller; the
	 * context must be an Activity, or the cast throws ClassCastException.
	 */
	public static PayUtils getInstance(Context context){
		
		if (null == instance) {
			instance = new PayUtils();
		}
	
		PayUtils.mContext = context;
		
		PayUtils.mActivity = (Activity) context;
		
		return instance;
	}


	/**
	 * 
	 * @param payType
	 *            1：微信支付,2:支付宝
	 */
	public static void pay(int payType, PayBean.Data data) {
		
		// Only PAY_TYPE_WX is handled; any other type, PAY_TYPE_ALI included, returns without
		// doing anything.
		if (payType == PAY_TYPE_WX) {
			
			toWXPay(data);
		}

	}

	//微信支付调用方法
	private static void toWXPay(PayBean.Data dataBean) {
		
		
		PayReq request = new PayReq();
		request.appId = dataBean.getAppid();
		request.partnerId = dataBean.getMch_id();
		request.prepayId= dataBean.getPrepay_id();
		request.packageValue = "Sign=WXPay";
		request.nonceStr= dataBean.getNonce_str();
		request.timeStamp= dataBean.getTimestamp();
		request.sign= dataBean.getSign();
		
		// The TreeMap keeps the keys in ascending order, which fixes the order in which createSign
		// joins them.
		SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
		parameters.put("appid", request.appId);
		parameters.put("noncestr", request.nonceStr);
		parameters.put("package", request.packageValue);
		parameters.put("partnerid", request.partnerId);
		parameters.put("prepayid", request.prepayId);
		parameters.put("timestamp", request.timeStamp);

			// Replaces the sign copied from dataBean with one computed from the six fields above.
			request.sign = createSign(parameters);
		
		System.out.println("###########appid:"+request.appId);
		System.out.println("###########partnerId:"+request.partnerId);
		System.out.println("###########prepayId:"+request.prepayId);
		System.out.println("###########nonceStr:"+request.nonceStr);
		System.out.println("###########packageValue:"+request.packageValue);
		System.out.println("###########timeStamp:"+request.timeStamp);
		System.out.println("###########sign:"+request.sign);

		System.out.println("###########context:"+mContext);
		IWXAPI api = getWxapi();
		// If WeChat is not installed, a long toast is shown and no request is sent.
		if(!api.isWXAppInstalled()){
            Toast.makeText(mContext, "您没有安装微信，或者微信版本过低，请要先安装或者升级", Toast.LENGTH_LONG).show();
            return;
        }
		api.sendReq(request);
		
	}
	
	private static IWXAPI getWxapi() {
		
		return BaseApplication.getInstance().getApi();


	}

	
	private static void showMessage(String str){
		
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Joins each entry whose value is neither null nor empty as key=value& in the map's key order,
	 * skipping the keys sign and key. It then appends key= plus Constant.key_wet1 and returns the
	 * MD5 code from Md5Utils in upper case. Example: {appid=a, noncestr=n} becomes
	 * appid=a&noncestr=n&key= followed by the constant, and that string is hashed. Keys must be
	 * Strings, or the cast below throws.
	 */
	public static String createSign(SortedMap<Object, Object> parameters) {
		StringBuffer sb = new StringBuffer();
		Set es = parameters.entrySet();// 所有参与传参的参数按照accsii排序（升序）
		Iterator it = es.iterator();
		while (it.hasNext()) {

			@SuppressWarnings("unchecked")
			Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) it
					.next();

			String k = (String) entry.getKey();
			Object v = entry.getValue();

			if (null != v && !"".equals(v) && !"sign".equals(k)
					&& !"key".equals(k)) {
				sb.append(k + "=" + v + "&");
			}
		}
		sb.append("key=" +Constant.key_wet1);

		String sign = Md5Utils.getMd5Code(sb.toString()).toUpperCase();
		return sign;
	}
	
	public static final int PAY_TYPE_WX = 1;
	public static final int PAY_TYPE_ALI = 2;

}
