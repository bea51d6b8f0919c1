/*
 * Mutable result of one HttpClient call, filled in through setters. The code and body are set
 * separately, and headers collect in a map that is exposed only through toString.
 */
package cn.jiguang.verifysdk.util;

import java.util.HashMap;
import java.util.Map;

/** Answer of a {@link HttpClient} request: HTTP (or 2998/3001/3003/3004 network error) code, body and cache headers. */
public class HttpResponse {
    private final String url;
    /**
     * Stays 0 until setCode is called.
     */
    private int code;
    private String content;
    private final Map<String, String> headers = new HashMap<>();

    public HttpResponse(String url) {
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBody() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public String toString() {
        // Prints the whole body and all headers, so the output can be long.
        return "HttpResponse{url=" + url + ", code=" + code + ", body=" + content + ", headers=" + headers + "}";
    }
}
