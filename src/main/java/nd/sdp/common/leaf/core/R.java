package nd.sdp.common.leaf.core;

public final class R {
    public static final class string {
        public static final int LEAF_CORE_ERROR_UNAUTHORIZED = 2131231564;
        public static final int LEAF_CORE_ERROR_SERVICE_UNAVAILABLE = 2131231563;
        public static final int LEAF_CORE_ERROR_SERVER_INTERNAL = 2131231562;
        public static final int LEAF_CORE_ERROR_REQUEST_TIMEOUT = 2131231561;
        public static final int LEAF_CORE_ERROR_REQUEST_RATE_LIMITED = 2131231560;
        public static final int LEAF_CORE_ERROR_REQUEST_DENIED = 2131231559;
        public static final int LEAF_CORE_ERROR_PARSE_SERVER_MESSAGE = 2131231558;
        public static final int LEAF_CORE_ERROR_NO_SERVER_RESOURCE = 2131231557;
        public static final int LEAF_CORE_ERROR_NO_NETWORK_CONNECTION = 2131231556;
        public static final int LEAF_CORE_ERROR_NOT_ACCEPTABLE = 2131231555;
        public static final int LEAF_CORE_ERROR_METHOD_NOT_ALLOWED = 2131231554;
        public static final int LEAF_CORE_ERROR_BAD_REQUEST = 2131231552;
        public static final int LEAF_CORE_ERROR_CONTENT_LENGTH = 2131231553;
        public static final int LEAF_CORE_ERROR_BAD_GATEWAY = 2131231551;
        public static final int LEAF_CORE_ERROR_UNKNOWN_EXCEPTION = 2131231565;
        public static final int LEAF_CORE_ERROR_UNSUPPORTED_MEDIA_TYPE = 2131231566;
    }
}
