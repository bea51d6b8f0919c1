/*
 * Collects the base host, path segments and full endpoint addresses that the document service code
 * calls.
 */
package com.bokecc.ccdocview;

public class ApiUrls {

    public static String HOST = "https://api.docservice.example/";

    private static final String API_PREFIX = "api/";

    static final String DOCS_SEGMENT = "docs";
    static final String DELETE_SEGMENT = "delete";
    static final String DOC_SEGMENT = "doc";

    public static final String VIEW_INFO_URL =
            "https://view.docservice.example/api/view/info";
    /**
     * Built from HOST when the class initializes, so reassigning HOST afterwards leaves this and
     * UNRELATE_URL unchanged.
     */
    static final String AUTH_LIST_URL =
            HOST + API_PREFIX + "v1/serve/doc/auth/list";
    static final String UNRELATE_URL = HOST + API_PREFIX + "v1/serve/doc/unrelate";
}
