/*
 * Checks Retrofit responses that wrap an ApiResponse, either throwing ApiException or returning a
 * boolean. The HTTP-level check comes first, then the body's own success flag. The two checkResp
 * overloads share the same body rules, so the body-only variants fit callers that already
 * unwrapped the response.
 */
package com.ralrolia.device.base.rpc.utils;

import com.ralrolia.device.base.rpc.exception.ApiException;
import com.ralrolia.device.base.rpc.response.ApiResponse;

import retrofit2.Response;

/**
 * http 接口响应数据检查
 */
public class HttpRespCheckUtil {

    /**
     * A non-2xx status throws with the HTTP code as a string (for example 404 gives code "404")
     * before the body is read.
     */
    public static <T> void checkResp(Response<ApiResponse<T>> response) throws ApiException {
        if(!response.isSuccessful()) {
            throw new ApiException(response.code() + "", response.message());
        }
        ApiResponse<T> apiResponse = response.body();
        if (apiResponse == null || !apiResponse.isSuccess()) {
            // A missing body gets code "-1"; a body whose success flag is false passes on its own
            // code and message.
            if(apiResponse == null) {
                throw new ApiException("-1", "Error response.");
            }
            throw new ApiException(apiResponse.getCode(), apiResponse.getMessage());
        }
    }

    public static <T> boolean isRespOk(Response<ApiResponse<T>> response) {
        return response.isSuccessful() && response.body() != null && response.body().isSuccess();
    }

    public static <T> boolean isRespOk(ApiResponse<T> apiResponse) {
        return apiResponse != null && apiResponse.isSuccess();
    }

    public static <T> void checkResp(ApiResponse<T> apiResponse) throws ApiException {
        if (apiResponse == null || !apiResponse.isSuccess()) {
            if(apiResponse == null) {
                throw new ApiException("-1", "Error response.");
            }
            throw new ApiException(apiResponse.getCode(), apiResponse.getMessage());
        }
    }

}
