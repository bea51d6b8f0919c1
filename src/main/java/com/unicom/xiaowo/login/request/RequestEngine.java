package com.unicom.xiaowo.login.request;

/** Owner of the request tasks; the tasks keep a reference to the engine that started them. */
final class RequestEngine {
}
