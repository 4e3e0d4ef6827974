package com.shop.Attendto.http.base;

/**
 * Called on the main thread when the server answers with success: msg is the server's message,
 * response the parsed result.
 */
public interface SPSuccessListener {
    /**
     * response is null when the server sent no result or a JSON null.
     */
    void onResponse(String msg, Object response);
}
