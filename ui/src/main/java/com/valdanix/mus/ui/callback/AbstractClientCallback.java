package com.valdanix.mus.ui.callback;

import com.valdanix.dto.Result;

/**
 * Base for all fallbacks; holds the one failure result they share.
 */
public abstract class AbstractClientCallback {

    // Shared failure result returned by every fallback when the circuit breaker trips
    public static final Result callbackResult = Result.newFaild(20001, String.format("接口调用失败 %s", "触发熔断"));

}
