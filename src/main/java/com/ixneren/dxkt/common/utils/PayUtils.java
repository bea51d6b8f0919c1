package com.ixneren.dxkt.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Xml;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.http.NameValuePair;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Order strings and signatures for the Alipay and WeChat Pay client SDKs.
 * <p>
 * The merchant credentials are settings read from system properties (no credentials live in the
 * code): {@code ixneren.alipay.partner}, {@code ixneren.alipay.seller},
 * {@code ixneren.alipay.rsaPrivateKey} (PKCS#8, Base64), {@code ixneren.alipay.notifyUrl},
 * {@code ixneren.wxpay.appId}, {@code ixneren.wxpay.mchId}, {@code ixneren.wxpay.apiKey} and
 * {@code ixneren.wxpay.notifyUrl}. Without a private key, {@link #sign} gives an empty signature,
 * which the payment service refuses.
 */
public class PayUtils {

    private static String setting(String name) {
        return System.getProperty(name, "");
    }

    /** Alipay order text (legacy mobile-payment form) for one order. */
    public static String getOrderInfo(String subject, String body, String price, String orderId) {
        StringBuilder info = new StringBuilder();
        info.append("partner=\"").append(setting("ixneren.alipay.partner")).append("\"");
        info.append("&seller_id=\"").append(setting("ixneren.alipay.seller")).append("\"");
        info.append("&out_trade_no=\"").append(orderId).append("\"");
        info.append("&subject=\"").append(subject).append("\"");
        info.append("&body=\"").append(body).append("\"");
        info.append("&total_fee=\"").append(price).append("\"");
        info.append("&notify_url=\"").append(setting("ixneren.alipay.notifyUrl")).append("\"");
        info.append("&service=\"mobile.securitypay.pay\"");
        info.append("&payment_type=\"1\"");
        info.append("&_input_charset=\"utf-8\"");
        info.append("&it_b_pay=\"30m\"");
        info.append("&return_url=\"m.alipay.com\"");
        return info.toString();
    }

    /** RSA-SHA1 signature (Base64) of the order text with the merchant key; "" without a key. */
    public static String sign(String content) {
        String key = setting("ixneren.alipay.rsaPrivateKey");
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(privateKey);
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Whether WeChat is installed and new enough for in-app payment. */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    /** A random 32-character hex string. */
    public static String genNonceStr() {
        Random random = new SecureRandom();
        return EncryptUtils.md5(String.valueOf(random.nextLong()) + System.nanoTime());
    }

    /**
     * WeChat Pay signature: the parameters joined in the given order as {@code k=v&...}, then
     * {@code &key=<API key>}, upper-case MD5.
     */
    public static String genSign(List<NameValuePair> params) {
        StringBuilder text = new StringBuilder();
        for (NameValuePair pair : params) {
            text.append(pair.getName()).append('=').append(pair.getValue()).append('&');
        }
        text.append("key=").append(setting("ixneren.wxpay.apiKey"));
        return EncryptUtils.md5(text.toString()).toUpperCase(Locale.US);
    }

    /**
     * Body of WeChat's unified-order request for one order, as XML; {@code money} is in yuan and
     * is sent in fen.
     */
    public static String genProductArgs(Context context, String money, String orderId) {
        List<String[]> params = new LinkedList<>();
        params.add(new String[]{"appid", setting("ixneren.wxpay.appId")});
        params.add(new String[]{"body", "示例网课程"});
        params.add(new String[]{"mch_id", setting("ixneren.wxpay.mchId")});
        params.add(new String[]{"nonce_str", genNonceStr()});
        params.add(new String[]{"notify_url", setting("ixneren.wxpay.notifyUrl")});
        params.add(new String[]{"out_trade_no", orderId});
        params.add(new String[]{"spbill_create_ip", "127.0.0.1"});
        params.add(new String[]{"total_fee", toFen(money)});
        params.add(new String[]{"trade_type", "APP"});
        StringBuilder text = new StringBuilder();
        for (String[] pair : params) {
            text.append(pair[0]).append('=').append(pair[1]).append('&');
        }
        text.append("key=").append(setting("ixneren.wxpay.apiKey"));
        params.add(new String[]{"sign", EncryptUtils.md5(text.toString()).toUpperCase(Locale.US)});
        StringBuilder xml = new StringBuilder("<xml>");
        for (String[] pair : params) {
            xml.append('<').append(pair[0]).append('>').append(escape(pair[1]))
                    .append("</").append(pair[0]).append('>');
        }
        return xml.append("</xml>").toString();
    }

    /** The child elements of WeChat's XML reply as a name-to-text map. */
    public static Map<String, String> decodeXml(String content) {
        Map<String, String> xml = new HashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
                    String name = parser.getName();
                    xml.put(name, parser.nextText());
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xml;
    }

    private static String toFen(String money) {
        try {
            return String.valueOf(new java.math.BigDecimal(money.trim()).movePointRight(2).setScale(0, java.math.BigDecimal.ROUND_HALF_UP));
        } catch (Exception e) {
            return "0";
        }
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
