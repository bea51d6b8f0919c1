/*
 * Holds one request's path, method and params in final fields, built only through
 * OKHttpOptionsBuilder, which normalizes its inputs. The method always ends up exactly GET or
 * POST, and params is never null. EasyOKHttp.createCall relies on the method to choose between a
 * query and a form body.
 */
package com.bokecc.sskt.base.common.network.net;

import java.util.HashMap;
import java.util.Map;

/** Path, method and parameters of one {@link EasyCall}. */
public class EasyOptions {
    public static final String GET = "GET";
    public static final String POST = "POST";

    private final String path;
    private final String method;
    private final Map<String, Object> params;

    private EasyOptions(OKHttpOptionsBuilder b) {
        this.path = b.path;
        this.method = b.method;
        // The map is stored as given, not copied, so later changes to the caller's map show
        // through getParams.
        this.params = b.params;
    }

    public String getPath() {
        return path;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public static class OKHttpOptionsBuilder {
        private String path = "";
        private String method = GET;
        private Map<String, Object> params = new HashMap<>();

        public OKHttpOptionsBuilder path(String path) {
            // A null path is kept as an empty string.
            this.path = path == null ? "" : path;
            return this;
        }

        public OKHttpOptionsBuilder method(String method) {
            // Anything other than POST in any letter case, including null, becomes GET. So "post"
            // gives POST and "PUT" gives GET.
            this.method = POST.equalsIgnoreCase(method) ? POST : GET;
            return this;
        }

        public OKHttpOptionsBuilder params(Map<String, Object> params) {
            // A null map is replaced by a new empty one, which keeps getParams non-null.
            this.params = params == null ? new HashMap<String, Object>() : params;
            return this;
        }

        public EasyOptions build() {
            return new EasyOptions(this);
        }
    }
}
